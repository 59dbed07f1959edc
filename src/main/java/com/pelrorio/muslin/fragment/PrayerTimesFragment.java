/*
 * Shows a fixed table of six named daily times and works out which one comes next from the current
 * clock. It counts down to that time once a second. When the count reaches zero it posts a
 * notification and moves to the following entry, wrapping to the first entry for the next day.
 * nextIndex, nextPrayerTime, isTomorrow and remainingSeconds are shared by initContext,
 * updateCountdown and TimerHandler. initContext must run before the first updateCountdown so the
 * target is set. Times are read as today's date plus the entry's HH:mm:ss, in the device's default
 * time zone.
 */
package com.pelrorio.muslin.fragment;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelrorio.muslin.R;
import com.pelrorio.muslin.activitys.MuslinActivity;
import com.pelrorio.muslin.adapter.GenericListAdapter;
import com.pelrorio.muslin.adapter.ItemViewHolder;
import com.pelrorio.muslin.model.PrayerTime;
import com.pelrorio.muslin.utils.FormatUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;

public class PrayerTimesFragment extends BaseFragment {

    @BindView(R.id.tv_target_time)
    TextView tvTargetTime;
    @BindView(R.id.rcv_prayer_times)
    RecyclerView rcvPrayerTimes;
    @BindView(R.id.tv_time_counter)
    TextView tvTimeCounter;
    /**
     * Default time zone, so each parsed target is a local-clock instant.
     */
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Entries must be in ascending time order, because the scan in initContext and the handler's
     * wraparound assume that index order matches clock order.
     */
    private PrayerTime[] prayerTimes = new PrayerTime[]{
            new PrayerTime("Fajr", "05:56:00"),
            new PrayerTime("Sunrise", "07:34:00"),
            new PrayerTime("Dhuhr", "12:14:00"),
            new PrayerTime("Asr", "15:14:00"),
            new PrayerTime("Maghrib", "16:54:00"),
            new PrayerTime("Isha", "18:32:00"),
    };
    private List<PrayerTime> prayerTimeList = new LinkedList<>();
    /**
     * Points at the first entry until initContext picks the actual target.
     */
    private String nextPrayerTime = prayerTimes[0].getTime();
    private int nextIndex = 0;
    private boolean isTomorrow = false;

    private SimpleDateFormat datePrefixFormat = new SimpleDateFormat("yyyy-MM-dd ");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    private TimerHandler timerHandler = new TimerHandler();
    /**
     * Seconds left to the target, recomputed on every tick. Zero or below makes the handler notify
     * and advance.
     */
    private long remainingSeconds = 0;

    private GenericListAdapter<PrayerTime> adapter = new GenericListAdapter<>(prayerTimeList, new GenericListAdapter.ItemBinder<PrayerTime>() {
        @Override
        public int getLayoutRes(int viewType) {
            return R.layout.item_prayer_layout;
        }

        @Override
        public void bind(final PrayerTime prayerTime, ItemViewHolder holder, int position, int viewType) {
            holder.setText(R.id.tv_name, prayerTime.getName());
            holder.setText(R.id.tv_time, prayerTime.getTime());
        }
    });

    @Override
    protected void initView() {
        // Cleared first so that a repeated call does not add the six entries again.
        prayerTimeList.clear();
        for (int i = 0; i < prayerTimes.length; i++) {
            prayerTimeList.add(prayerTimes[i]);
        }
    }

    private void initContext() {
        // First case: the first entry is still ahead today, so it is next.
        if (computeMillisUntil(prayerTimes[0].getTime()) > 0) {
            isTomorrow = false;
            nextIndex = 0;
            nextPrayerTime = prayerTimes[nextIndex].getTime();
            return;
        }
        // Second case: the last entry has not passed yet, so the loop scans adjacent pairs for the
        // one that straddles now. For example, at 13:00 Dhuhr (12:14) is past and Asr (15:14) is
        // ahead, so nextIndex becomes 3.
        if (computeMillisUntil(prayerTimes[prayerTimes.length - 1].getTime()) >= 0) {
            for (int i = 1; i < prayerTimes.length; i++) {
                String prayerTimeBegin = prayerTimes[i - 1].getTime();
                String prayerTimeEnd = prayerTimes[i].getTime();
                if (computeMillisUntil(prayerTimeBegin) < 0 && computeMillisUntil(prayerTimeEnd) > 0) {
                    isTomorrow = false;
                    nextIndex = i;
                    nextPrayerTime = prayerTimes[nextIndex].getTime();
                    return;
                }
            }
        } else {
            // Third case: every entry has passed, so the first entry, tomorrow, is next.
            isTomorrow = true;
            nextIndex = 0;
            nextPrayerTime = prayerTimes[nextIndex].getTime();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_prayer_time;
    }

    @Override
    protected void initData() {
        initContext();
        updateCountdown(isTomorrow);
        // Starts a self-rescheduling tick every second in place of one left from an earlier view;
        // it keeps running after the view is gone, so the alert still fires on the other tabs.
        timerHandler.removeMessages(0);
        timerHandler.sendEmptyMessage(0);
        tvTargetTime.setText(prayerTimes[nextIndex].getName());
        rcvPrayerTimes.setLayoutManager(new LinearLayoutManager(context));
        rcvPrayerTimes.setAdapter(adapter);
        adapter.setItems(prayerTimeList);
    }


    @Override
    protected void initListeners() {

    }

    @Override
    protected void refreshData() {

    }


    private void updateCountdown(boolean isTomorrow) {
        try {
            long now = System.currentTimeMillis();
            Date nowDate = new Date(now);
            // Combines today's date with the target time, so after the last entry this names a
            // moment already past and the day is added below.
            String endTimeString = datePrefixFormat.format(nowDate) + nextPrayerTime;
            Date endTime = dateTimeFormat.parse(endTimeString);
            long endClock = endTime.getTime();
            long startClock = nowDate.getTime();

            long millisUntil = endClock - startClock;
            // Only while today's last entry is reached (under a second ahead, as the handler counts
            // it): after midnight, today's date already names the morning of the target.
            if (isTomorrow && computeMillisUntil(prayerTimes[prayerTimes.length - 1].getTime()) < 1000) {
                // Adds one day. For example, at 20:00 with the target at 05:56, the raw difference
                // of -14h04m becomes 9h56m.
                millisUntil += 24 * 3600 * 1000;
            }

            remainingSeconds = millisUntil / 1000;
            // The duration is treated as an instant and formatted in GMT, so 9h56m prints as
            // 09:56:00.
            Date untilDate = new Date(millisUntil);
            //hardcoded +0 timezone
            timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
            String untilSrc = timeFormat.format(untilDate);

            tvTimeCounter.setText(FormatUtils.concat(untilSrc, getString(R.string.time_left)));
            tvTargetTime.setText(prayerTimes[nextIndex].getName());

        } catch (Exception e) {
            // Any exception, such as a parse failure, skips this tick's display update.
            return;
        }
    }


    /**
     * Milliseconds from now until the given HH:mm:ss today. The result is negative once that time
     * has passed today.
     */
    private long computeMillisUntil(String until) {
        try {
            long now = System.currentTimeMillis();
            Date nowDate = new Date(now);
            String endTimeString = datePrefixFormat.format(nowDate) + until;

            Date endTime = dateTimeFormat.parse(endTimeString);
            long endClock = endTime.getTime();
            long startClock = nowDate.getTime();

            return endClock - startClock;

        } catch (Exception e) {
            // A failure returns 0, the same value as a time that is exactly now.
            return 0;
        }
    }


    /**
     * Bound to the thread that builds the fragment, normally the main thread, so ticks run there
     * and can update views.
     */
    private class TimerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Runs once the countdown reaches zero. For example, after Isha nextIndex becomes 6,
            // which is out of range, so it wraps to 0 and sets isTomorrow.
            if (remainingSeconds <= 0) {
                showNotification(prayerTimes[nextIndex].getName() + "祷告时间到");
                //trigger pray
                nextIndex++;
                if (nextIndex < prayerTimes.length) {
                    isTomorrow = false;
                } else {
                    nextIndex = 0;
                    isTomorrow = true;
                }
                nextPrayerTime = prayerTimes[nextIndex].getTime();
            }

            updateCountdown(isTomorrow);
            // Reposts itself, giving a one-second tick that lasts until its messages are removed.
            timerHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    private void showNotification(String msg) {
        Intent resultIntent = new Intent(context, MuslinActivity.class);
        // Tapping the notification opens MuslinActivity. FLAG_UPDATE_CURRENT reuses the existing
        // pending intent for request code 0.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle("祷告提醒")
                        .setContentText(msg).setColor(Color.CYAN)
                        .setContentIntent(resultPendingIntent)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setAutoCancel(true)
                        .setWhen(System.currentTimeMillis())
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setCategory(NotificationCompat.CATEGORY_MESSAGE);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 1 means each new alert replaces the previous one.
        notificationManager.notify(1, builder.build());
    }


}
