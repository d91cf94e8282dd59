// Stand-in for the unserved library BoomMenu: piece layouts and their piece counts.
package com.nightonke.boommenu.Piece;

public enum PiecePlaceEnum {
    DOT_7_1(7);

    private final int pieceNumber;

    PiecePlaceEnum(int pieceNumber) {
        this.pieceNumber = pieceNumber;
    }

    public int pieceNumber() {
        return pieceNumber;
    }
}
