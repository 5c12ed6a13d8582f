package unnamed;

/**
 * The level map: 384 rows of 13 tiles, each row a column on the screen from top to bottom.
 * 0 is empty, 1 to 3 are obstacles and 6 is the goal.
 */
public final class LevelData {
    public static int[][] map = new int[384][13];

    static {
        // Every twelfth row is a wall of obstacles with a way through it four tiles high.
        for (int row = 12; row < 372; row += 12) {
            int gap = 2 + row / 12 % 5;
            for (int tile = 0; tile < 13; tile++) {
                if (tile < gap || tile > gap + 3) {
                    map[row][tile] = 1 + row / 12 % 3;
                }
            }
        }
        // The goal closes the end of the map, so the bird reaches it at any height.
        for (int tile = 0; tile < 13; tile++) {
            map[383][tile] = 6;
        }
    }
}
