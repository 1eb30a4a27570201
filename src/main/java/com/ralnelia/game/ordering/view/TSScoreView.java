/*
 * Declares an empty public class with no fields or methods.
 */
package com.ralnelia.game.ordering.view;

public class TSScoreView {
}
