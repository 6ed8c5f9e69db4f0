/*
 * Stand-in for the game development kit's GameActivity, not the kit itself: the real one is the
 * native game's host glue. Here it is a plain Activity.
 */
package com.google.androidgamesdk;

import android.app.Activity;

public class GameActivity extends Activity {
}
