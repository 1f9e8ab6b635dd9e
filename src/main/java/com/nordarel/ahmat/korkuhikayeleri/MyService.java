/*
 * Runs in the background, checking every eight hours whether a date stored in the default shared
 * preferences has been reached. When it has, it posts a notification from the bilgiler entry at
 * the stored index, then stores a date one to four days ahead and the next index. onCreate starts
 * the Timer that drives BildirimKontrol, which calls BildirimGonder, and onDestroy cancels that
 * Timer. ana_ekran seeds the first date under the same key.
 */
package com.nordarel.ahmat.korkuhikayeleri;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MyService extends Service {

    int timer=8*60*60*1000;
    Timer scanTimer;
    @Override
    public void onCreate() {
        super.onCreate();

        // bir kere timer yazmak yetiyor.
        // 8 saatte bir çalışmasını sağlıyoruz.
        // hkm. başlamadan 1.5 sn sonra ilk kez çalışsın diyoruz.
        scanTimer = new Timer();
        // The task runs on the Timer's own thread, first after 1500 ms and then every 28,800,000
        // ms (8*60*60*1000).
        scanTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                BildirimKontrol();
            }
        }, 1500, timer);
    }

    @Override
    public void onDestroy() {
        // Stops the repeating task so that it does not outlive the service.
        scanTimer.cancel();
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    private void BildirimKontrol(){
        try{
            // Today as a yyyyMMdd integer; the year fills the highest digits, so a later day is
            // always a larger number.
            int date_now = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").
                    format(Calendar.getInstance().getTime()));

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = preferences.edit();
            int bildirim_tarihi=preferences.getInt("bildirim_tarihi",0);
            int bildirim_index=preferences.getInt("index",0);


            // A missing date reads as 0 and is due at once, which is why ana_ekran stores one
            // before starting this service.
            if (bildirim_tarihi<=date_now){
                // bildirim gönder
                bilgiler b=new bilgiler();
                String bildirim_baslik=b.sayfa_basliklari[bildirim_index];
                String bildirim_icerik=b.sayfa_icerikleri[bildirim_index];
                // Bodies longer than 85 characters become their first 80 plus "...", 83 characters
                // in all.
                if (bildirim_icerik.length()>85){
                    bildirim_icerik=bildirim_icerik.substring(0,80)+"...";
                }
                BildirimGonder(bildirim_baslik,bildirim_icerik);

                // bir sonraki tarih ve index değişimi
                Random r=new Random();
                // nextInt(4) gives 0 to 3, so the next date lies one to four days ahead.
                int rastgele_gun=r.nextInt(4)+1;
                Calendar sonraki_tarih = Calendar.getInstance();
                sonraki_tarih.add(Calendar.DAY_OF_YEAR, rastgele_gun);
                bildirim_index++;
                // Wraps at the length of buton_isimleri: with five names, index 4 becomes 5, and
                // since 6 > 5 it resets to 0.
                if (bildirim_index+1>b.buton_isimleri.length){
                    bildirim_index=0; // en sonadan geri başa dön.
                }

                editor.putInt("bildirim_tarihi",Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(sonraki_tarih.getTime())));
                editor.putInt("index",bildirim_index);
                editor.commit();
            }
        }catch (Exception e){

        }
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void BildirimGonder(String msjBaslik, String msjAciklama){
        try{
            NotificationManager notificationManager
                    = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

            Intent intent = new Intent(this , ana_ekran.class);
            PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, 0);

            Notification n  = new Notification.Builder(this)
                    .setContentTitle(msjBaslik)
                    .setContentText(msjAciklama)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setPriority(Notification.PRIORITY_HIGH) // normalk değilse diğerlerinin arkasında kalıyor
                    .setVibrate(new long[] { 100, 1000 }) // şu anda bildirim bitene kadar bu titresime geçmiyor.
                    .setContentIntent(pIntent)
                    .setAutoCancel(true).build();
            // The fixed id 1 makes each notification replace the previous one.
            notificationManager.notify(1, n);
        }catch (Exception e){

        }
    }
}
