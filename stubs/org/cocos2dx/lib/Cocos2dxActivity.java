// Stand-in for the Cocos2d-x engine's activity (the engine is not rebuilt): a plain Activity.
package org.cocos2dx.lib;

import android.app.Activity;

/**
 * No GL view, unlike the engine's activity.
 */
public class Cocos2dxActivity extends Activity
{
    /**
     * There is no GL thread here: the runnable runs at once.
     */
    public void runOnGLThread(Runnable runnable)
    {
        runnable.run();
    }
}
