package org.cocos2dx.javascript;

import android.content.Context;

/**
 * Holds the running activity for the plug-ins, which reach it through getContext().
 */
public class SDKWrapper
{
    /**
     * One per process: it outlives any single activity and keeps the last context passed to init.
     */
    private static SDKWrapper mInstance;
    private Context mContext;

    public static SDKWrapper getInstance()
    {
        if (SDKWrapper.mInstance == null)
        {
            SDKWrapper.mInstance = new SDKWrapper();
        }
        return SDKWrapper.mInstance;
    }

    public void init(Context context)
    {
        this.mContext = context;
    }

    /**
     * Null until init has run; after that, the context from the latest init call.
     */
    public Context getContext()
    {
        return this.mContext;
    }
}
