package com.weltetia.common.jump;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.weltetia.common.entity.JumpEntity;
import com.weltetia.corelib.utils.Log;

/**
 * Stand-in for the host's navigation: starts an Intent whose data names the target
 * (jdmobile://des?params=...); the host's own screens are not here.
 */
public class JumpUtil {

    public static void execJump(Context context, JumpEntity entity, int source) {
        if (entity != null) {
            open(context, "jdmobile://" + entity.des + "?params=" + Uri.encode(entity.params), null);
        }
    }

    public static void execJumpByDes(String des, Context context, Bundle extras) {
        open(context, "jdmobile://" + des, extras);
    }

    /** Starts a view Intent for the given target. */
    public static void open(Context context, String target, Bundle extras) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("JumpUtil", "no screen for " + target);
        }
    }
}
