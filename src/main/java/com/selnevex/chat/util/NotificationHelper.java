/*
 * Turns a PushPacket into a posted notification. showNotification makes sure the channel exists,
 * downloads the packet's images through loadBitmap only while a network connection is up, and
 * picks either the standard builder content or a custom collapsed layout. An expandable packet
 * whose image loaded also gets a larger layout with a partly styled title, and the result is
 * posted under an id taken from the packet id or its link.
 */
package com.selnevex.chat.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.selnevex.chat.R;
import com.selnevex.chat.data.local.PushPacket;
import com.selnevex.chat.util.network.NetworkUtils;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

public class NotificationHelper {

    static {
        new ArrayList<>();
    }

    public static void showNotification(final Context context, PushPacket pushPacket) {
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Re-creating a channel whose id already exists keeps that channel, so this runs on
            // every call without resetting the user's settings for it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Channel ID
                //#android 8.0 must
                String channelId = "com.selnevex.chat";
                String desc = ResourceUtils.getString(R.string.app_name);
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel mChannel = new NotificationChannel(channelId, desc, importance);
                notificationManager.createNotificationChannel(mChannel);
            }
            NotificationCompat.Builder notification = new NotificationCompat.Builder(context);
            String title = pushPacket.title, subTitle = pushPacket.subTitle, url = pushPacket.uri;

            notification.setContentTitle(title);
            notification.setSmallIcon(R.drawable.ic_small_notify);
            notification.setAutoCancel(true);
            // Must equal the channel id created above; on Android 8 and later a notification whose
            // channel does not exist is not shown.
            notification.setChannelId("com.selnevex.chat");

            notification.setColor(ResourceUtils.getColor(R.color.colorAccent));

            Bitmap bitmapLarge = null;
            Bitmap bitmapBigStyle = null;
            //#load the large bitmaps synchronously, only when a network connection is available
            if (NetworkUtils.isConnected(context)) {
                // The dpLink image becomes the large icon after a centre crop to a square;
                // offline, both images stay null and the expanded layout is skipped.
                bitmapLarge = NotificationHelper.loadBitmap(context, pushPacket.dpLink);
                if (bitmapLarge != null) {
                    bitmapLarge = NotificationHelper.cropToSquare(bitmapLarge);
                }
                if (pushPacket.isExpandable) {
                    bitmapBigStyle = NotificationHelper.loadBitmap(context, pushPacket.expandedDpLink);
                }
            }

            Intent notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Uptime as the request code gives each PendingIntent its own identity, so
            // FLAG_UPDATE_CURRENT does not overwrite the link of an earlier notification;
            // FLAG_IMMUTABLE states the mutability that Android 12 and later require.
            PendingIntent intent = PendingIntent.getActivity(context, (int) SystemClock.uptimeMillis(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            notification.setContentIntent(intent);

            // This replaces the accent colour set above, so the built notification carries
            // colorPrimary.
            notification.setColor(ResourceUtils.getColor(R.color.colorPrimary));

            //#set big content view if we have the style to display it on
            final Notification notif;
     
            if (pushPacket.showStandardNotification) {
                notification.setTicker(title);
                
                // Only the exact text "INVALID" hides the subtitle here, whereas the expanded
                // fields below use isInvalidValue, which also rejects empty, "null", "unknown" and
                // "undefined".
                if (!subTitle.equals("INVALID"))
                    notification.setContentText((CharSequence) subTitle);

                if (bitmapLarge != null)
                    notification.setLargeIcon(bitmapLarge);

                notif = notification.build();

            } else {
                // This branch builds first, then puts its own collapsed layout into the
                // Notification's contentView field in place of the standard content.
                notif = notification.build();
                RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.notification_minimized);
                //#title
                view.setTextViewText(R.id.title, title);
                // A size of -1 keeps the layout's text size; any other value is applied in dip.
                if(pushPacket.titleSize !=-1){
                    view.setTextViewTextSize(R.id.title, TypedValue.COMPLEX_UNIT_DIP,pushPacket.titleSize);
                }
                //#sub title
                if (subTitle.equals("INVALID"))
                    view.setViewVisibility(R.id.sub_title, View.GONE);
                else
                    view.setTextViewText(R.id.sub_title, subTitle);
                if(pushPacket.subTitleSize !=-1){
                    view.setTextViewTextSize(R.id.sub_title, TypedValue.COMPLEX_UNIT_DIP,pushPacket.subTitleSize);
                }
                //#image
                if (bitmapLarge != null)
                    view.setImageViewBitmap(R.id.image, bitmapLarge);
                notif.contentView = view;

            }

          
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // The expanded layout is attached only when the packet asks for it and its image
                // actually loaded.
                if (pushPacket.isExpandable && bitmapBigStyle != null) {
                    RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification);

                    // Text between the first and last "**" markers is styled and every marker is
                    // removed. For "Hi **Bob** there", startIndex is 3, removing the first marker
                    // leaves "Hi Bob** there", endIndex is 6, and the span 3 to 6 covers "Bob" in
                    // "Hi Bob there". With a single marker, endIndex is -1 and no span is set.
                    String orignalTitle = pushPacket.maxTitle;
                    int startIndex = orignalTitle.indexOf("**");
                    orignalTitle = orignalTitle.replaceFirst("\\*\\*", "");
                    int endIndex=orignalTitle.lastIndexOf("**");
                    SpannableStringBuilder style =new SpannableStringBuilder(orignalTitle.replaceAll("\\*\\*", ""));
                    if(startIndex !=-1&& endIndex!=-1){
                        style.setSpan (new android.text.style.TypefaceSpan("sans-serif"),startIndex,endIndex, android.text.Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        style.setSpan (new android.text.style.RelativeSizeSpan(1.25f),startIndex, endIndex, android.text.Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        style.setSpan (new android.text.style.ForegroundColorSpan(Color.rgb(255, 255, 255)),startIndex,endIndex, android.text.Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                    }

                    //#title
                    contentView.setTextViewText(R.id.title, style);
                    if(pushPacket.titleSize !=-1){
                        contentView.setTextViewTextSize(R.id.title, TypedValue.COMPLEX_UNIT_DIP,pushPacket.titleSize);
                    }

                    //#sub title
                    if(StringUtils.isInvalidValue(pushPacket.maxSubTitle)){
                        contentView.setViewVisibility(R.id.sub_title, View.GONE);
                    }else{
                        contentView.setTextViewText(R.id.sub_title, pushPacket.maxSubTitle);
                        if(pushPacket.maxSubTitleSize !=-1){
                            contentView.setTextViewTextSize(R.id.sub_title, TypedValue.COMPLEX_UNIT_DIP,pushPacket.maxSubTitleSize);
                        }
                    }

                    //# Minor Sub Title
                    if(StringUtils.isInvalidValue(pushPacket.maxSubTitleMinor)){
                        contentView.setViewVisibility(R.id.sub_title_minor, View.GONE);
                    }else{
                        contentView.setViewVisibility(R.id.sub_title_minor, View.VISIBLE);
                        contentView.setTextViewText(R.id.sub_title_minor, pushPacket.maxSubTitleMinor);
                        if(pushPacket.maxSubTitleMinorSize !=-1){
                            contentView.setTextViewTextSize(R.id.sub_title_minor, TypedValue.COMPLEX_UNIT_DIP,pushPacket.maxSubTitleMinorSize);
                        }
                    }

                    contentView.setImageViewBitmap(R.id.image, bitmapBigStyle);
                    notif.bigContentView = contentView;
                }
            }

            // Posting again with the same id replaces the earlier notification, so repeats of one
            // packet id, or of one link when the id is a placeholder, update a single
            // notification.
            int id = (!StringUtils.isInvalidValue(pushPacket.id) ? pushPacket.id : url).hashCode();
            notificationManager.notify(id, notif);


        } catch (Exception e) {
            // Any failure, including one while loading images or building views, ends here and
            // nothing is posted.
            e.printStackTrace();
        }

    }

    public static Bitmap loadBitmap(Context context, String link) {
        try {
            RequestBuilder<Bitmap> request = Glide.with(context).asBitmap();
            request.load(link);
            // submit().get() blocks until Glide finishes, so showNotification takes as long as the
            // downloads and belongs off the main thread; a failed load surfaces as
            // ExecutionException and yields null.
            Bitmap bitmap = request.submit().get();

            return bitmap;
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Bitmap cropToSquare(Bitmap srcBmp) {

        Bitmap dstBmp = null;

        // Takes the centred square whose side is min(width, height): a 400 by 300 image gives x =
        // 200 - 150 = 50 and a 300 by 300 crop, and a 300 by 500 image gives y = 250 - 150 = 100.
        if (srcBmp.getWidth() >= srcBmp.getHeight()) {

            dstBmp = Bitmap.createBitmap(
                    srcBmp,
                    srcBmp.getWidth() / 2 - srcBmp.getHeight() / 2,
                    0,
                    srcBmp.getHeight(),
                    srcBmp.getHeight()
            );

        } else {

            dstBmp = Bitmap.createBitmap(
                    srcBmp,
                    0,
                    srcBmp.getHeight() / 2 - srcBmp.getWidth() / 2,
                    srcBmp.getWidth(),
                    srcBmp.getWidth()
            );
        }

        return dstBmp;
    }
}
