/*
 * Picks an activity for a URL from the type PageType reports and starts it with the url as an
 * extra. "tutorial" opens TutorialActivity, "tiles" opens TileActivity, and any other type opens
 * WebActivity. The activity is started inside the callback, so it happens when the lookup answers
 * rather than during decide.
 */
package com.lanvonex.onlineviewer.utils;

import android.content.Context;
import android.content.Intent;

import com.lanvonex.onlineviewer.activities.TileActivity;
import com.lanvonex.onlineviewer.activities.TutorialActivity;
import com.lanvonex.onlineviewer.activities.WebActivity;
import com.lanvonex.onlineviewer.api.PageType;

public class URLOpenDecider {
    public static void decide(final Context context, final String url) {
        final String title = "null";

        PageType.getType(url, new PageType.PageTypeListener() {
            @Override
            public void onResponse(String type) {
                // Matching is exact and case-sensitive, and a null type makes a String switch
                // throw NullPointerException.
                switch (type) {
                    case "tutorial":
                        Intent intent = new Intent(context, TutorialActivity.class);
                        intent.putExtra("url", url);

                        context.startActivity(intent);
                        break;

                    case "tiles":
                        // intent reuses the variable declared in the tutorial case, since all
                        // cases of a switch share one scope.
                        intent = new Intent(context, TileActivity.class);
                        intent.putExtra("url", url);

                        if (!title.equals("null"))
                            intent.putExtra("title", title);

                        context.startActivity(intent);
                        break;

                    default:
                        intent = new Intent(context, WebActivity.class);
                        intent.putExtra("url", url);

                        if (!title.equals("null"))
                            intent.putExtra("title", title);

                        context.startActivity(intent);
                        break;
                }
            }
        });
    }
}
