// Stand-in for the Cocos2d-x engine's script bridge (the engine is not rebuilt): it logs the
// script that it is handed, under its own tag, where the example and the tests read it.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge
{
    /**
     * Logs only; the engine's bridge runs the script.
     */
    public static void evalString(String value)
    {
        Log.d("Cocos2dxJavascriptJavaBridge", value);
    }
}
