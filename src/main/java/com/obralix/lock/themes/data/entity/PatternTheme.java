package com.obralix.lock.themes.data.entity;

/**
 * A pattern look. The icon ids give, per cell of the 3x3 grid (row by row), the drawable of an
 * idle and of a selected cell; 0 lets the pattern view draw a plain dot.
 */
public class PatternTheme extends BaseTheme {
    public static final int CELL_COUNT = 9;

    public int[] imgIconIds = new int[CELL_COUNT];
    public int[] imgActiveIconIds = new int[CELL_COUNT];

    public PatternTheme(int id, int imgBgId, int textColor) {
        super(id, 0, imgBgId, textColor);
    }
}
