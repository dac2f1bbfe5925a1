/*
 * Holds one private, empty method and no state.
 */
package cn.miritra.yctone.base;

public class Snippet {
    private void deleteCards() {
    }
}
