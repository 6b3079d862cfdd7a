package com.obralix.lock.themes.custom.pattern;

/**
 * A cell of the 3x3 pattern grid. A pattern is stored as its points in drawing order, as JSON:
 * [{"row":0,"column":0},{"row":1,"column":1},...].
 */
public class Point {
    public int row;
    public int column;

    public Point(int row, int column) {
        this.row = row;
        this.column = column;
    }
}
