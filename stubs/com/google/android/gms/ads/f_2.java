// Stand-in for the ad library's banner view (the ad service is not rebuilt): a loaded banner
// shows a plain solid block, and a click on it opens the ad and leaves the application.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class f_2 extends View
{
    private e_2 adSize = e_2.g;
    private String adUnitId = "";
    private b_2 listener = new b_2();
    private boolean loaded;

    public f_2(Context context)
    {
        super(context);
        setOnClickListener(new OnClickListener()
        {
            public void onClick(View view)
            {
                if (loaded)
                {
                    listener.b();
                    listener.d();
                }
            }
        });
    }

    public void setAdSize(e_2 adSize)
    {
        this.adSize = adSize;
        requestLayout();
    }

    public void setAdUnitId(String adUnitId)
    {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId()
    {
        return adUnitId;
    }

    public void setAdListener(b_2 listener)
    {
        this.listener = listener;
    }

    /**
     * Loads an ad; an empty ad unit id is an invalid request.
     */
    public void a(d_2 request)
    {
        if (adUnitId.isEmpty())
        {
            listener.a(d_2.INVALID_REQUEST);
            return;
        }
        loaded = true;
        setBackgroundColor(Color.rgb(255, 193, 7));
        listener.a();
    }

    /**
     * Destroys the banner: it shows and serves nothing more.
     */
    public void c()
    {
        loaded = false;
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        float density = getResources().getDisplayMetrics().density;
        int width = adSize.width == e_2.FULL_WIDTH ? MeasureSpec.getSize(widthMeasureSpec) : Math.round(adSize.width * density);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(Math.round(adSize.height * density), heightMeasureSpec));
    }
}
