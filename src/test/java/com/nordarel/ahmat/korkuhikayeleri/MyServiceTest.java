/*
 * Checks, under Robolectric, the daily notification that MyService posts from the default
 * preferences "bildirim_tarihi" (a yyyyMMdd date stored as an int) and "index". Each test seeds
 * these values or leaves them empty, creates the service through servisCalissin, then reads
 * notification id 1 and the stored values. When no date is stored or the date has passed, the
 * notification shows entry "index"'s title and its first 80 content characters plus "...". In that
 * case the index also advances, wrapping from the last entry to 0, and the date moves 1 to 4 days
 * ahead. A future date leaves the notification absent and both values untouched.
 */
package com.nordarel.ahmat.korkuhikayeleri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences tercihler = PreferenceManager.getDefaultSharedPreferences(app);
    private final NotificationManager bildirimler =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final bilgiler b = new bilgiler();

    /**
     * Shifts today's date by gun days and encodes it as a yyyyMMdd integer, so it compares
     * directly with what the service stores. Calendar rolls month and year over, so the last day
     * of a month plus one becomes the first of the next.
     */
    private static int gunSonra(int gun) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, gun);
        return Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(c.getTime()));
    }

    /** The dates, as yyyyMMdd, that a next notification 1 to 4 days ahead may fall on. */
    static List<Integer> birDortGunSonra() {
        // Returns four dates (tomorrow through four days ahead) because the tests only know the
        // range, not the exact day the service picks.
        List<Integer> gunler = new ArrayList<>();
        for (int gun = 1; gun <= 4; gun++) {
            gunler.add(gunSonra(gun));
        }
        return gunler;
    }

    /** Creates the service as the system does and waits past its first check at 1.5 s. */
    private void servisCalissin() throws InterruptedException {
        Robolectric.buildService(MyService.class).create();
        // Polls every 100 ms for at most 50 rounds (about 5 s) until the stored date differs from
        // its value before creation. When the service leaves the date alone, as with a future
        // date, the loop runs the full 5 s.
        int once = tercihler.getInt("bildirim_tarihi", 0);
        for (int i = 0; i < 50 && tercihler.getInt("bildirim_tarihi", 0) == once; i++) {
            Thread.sleep(100);
        }
        // A short margin after the date changes, so the assertions do not run before the service's
        // remaining updates land.
        Thread.sleep(200);
    }

    @Test
    public void zamaniGelinceBildirimVeTarihIndexIlerler() throws InterruptedException {
        servisCalissin();

        Notification n = shadowOf(bildirimler).getNotification(1);
        assertEquals(b.sayfa_basliklari[0], shadowOf(n).getContentTitle().toString());
        // substring(0, 80) needs the first story to be at least 80 characters long, which the text
        // in bilgiler is.
        assertEquals(b.sayfa_icerikleri[0].substring(0, 80) + "...", shadowOf(n).getContentText().toString());
        assertEquals(R.mipmap.ic_launcher, n.getSmallIcon().getResId());
        assertEquals(ana_ekran.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        // With no date stored beforehand, the service treats the notification as due, shows entry
        // 0, and stores index 1.
        assertTrue(birDortGunSonra().contains(tercihler.getInt("bildirim_tarihi", 0)));
        assertEquals(1, tercihler.getInt("index", -1));
    }

    @Test
    public void sonIndexBasaDoner() throws InterruptedException {
        // Yesterday's date makes the service due, and index 3 (the last of four entries) checks
        // that it wraps back to 0.
        tercihler.edit().putInt("bildirim_tarihi", gunSonra(-1)).putInt("index", b.buton_isimleri.length - 1).commit();
        servisCalissin();
        assertEquals(0, tercihler.getInt("index", -1));
    }

    @Test
    public void zamaniGelmedenBirseyYapmaz() throws InterruptedException {
        // Tomorrow's date is not yet due, so the service must post nothing and keep both seeded
        // values.
        int yarin = gunSonra(1);
        tercihler.edit().putInt("bildirim_tarihi", yarin).putInt("index", 1).commit();
        servisCalissin();

        assertNull(shadowOf(bildirimler).getNotification(1));
        assertEquals(yarin, tercihler.getInt("bildirim_tarihi", 0));
        assertEquals(1, tercihler.getInt("index", -1));
    }
}
