/*
 * Converts between stored bird numbers and the type values held in a grid.
 */
package com.zaldaren.ninjashooter;

public class AlgHelper {
    /**
     * Numbers 0 to 5 map to bird_1 through bird_6 and 6 maps to obstacleType; any other number
     * yields emptyType.
     */
    public static int numberToBirdType(int b_type, int obstacleType, BirdsGrid grid) {
        switch (b_type) {
        case 0: return grid.bird_1;
        case 1: return grid.bird_2;
        case 2: return grid.bird_3;
        case 3: return grid.bird_4;
        case 4: return grid.bird_5;
        case 5: return grid.bird_6;
        case 6: return obstacleType;
        default: return grid.emptyType;
    }
}
    
    /**
     * Checks bird_1 through bird_6 in order, so if two grid fields hold the same value the lower
     * number wins. Empty or unknown types both give 6; for example, a value equal to bird_3 gives
     * 2.
     */
    public static int prefsBirdTypeToNumber(int b_type, BirdsGrid grid) {
        return b_type == grid.bird_1 ? 0 : b_type == grid.bird_2 ? 1
                : b_type == grid.bird_3 ? 2 : b_type == grid.bird_4 ? 3
                : b_type == grid.bird_5 ? 4 : b_type == grid.bird_6 ? 5
                : b_type == grid.emptyType ? 6 : 6;
    }
    
    /**
     * This is the inverse of prefsBirdTypeToNumber, except that 6 and any out-of-range number map
     * to emptyType and never to an obstacle type.
     */
    public static int prefsNumberToBirdType(int b_type, BirdsGrid grid) {
        return b_type == 0 ? grid.bird_1 : b_type == 1 ? grid.bird_2
                : b_type == 2 ? grid.bird_3 : b_type == 3 ? grid.bird_4
                : b_type == 4 ? grid.bird_5 : b_type == 5 ? grid.bird_6
                : b_type == 6 ? grid.emptyType : grid.emptyType;
    }
}
