/*
 * Tests the reader activity oku, which is opened each time by a real main-menu click so it
 * receives the same intent as in the app. The tests cover the title and text shown, the text size
 * kept in the "font" preference, next and previous navigation, sharing, the image placed above the
 * text, keeping the story across recreation, and how often ads appear. The ad counters are static
 * fields shared across activities, so @Before resets them to known starting values.
 */
package com.nordarel.ahmat.korkuhikayeleri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class okuTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences tercihler = PreferenceManager.getDefaultSharedPreferences(app);
    private final bilgiler b = new bilgiler();

    @Before
    public void sayaclariSifirla() {
        // Resetting these before each test means ad counts start the same whatever ran earlier in
        // this process.
        ana_ekran.gecissay = 0;
        ana_ekran.gecis_reklami_ilk_gosterildi_mi = false;
        bilgiler.admob_interstitial_sayac = 10;
    }

    /** Opens entry i the way the main menu does: a click on its button. */
    private ActivityController<oku> ac(int i) {
        ana_ekran ekran = Robolectric.buildActivity(ana_ekran.class).setup().get();
        return Robolectric.buildActivity(oku.class, ana_ekranTest.tikla(ekran, i)).setup();
    }

    private float sp(TextView t) {
        // Turns the pixel text size back into sp by dividing it by the pixel size of one sp under
        // the current display metrics.
        return t.getTextSize() / TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1,
                app.getResources().getDisplayMetrics());
    }

    private void boyutKontrol(oku sayfa, int beklenen) {
        assertEquals(beklenen, tercihler.getInt("font", -1));
        assertEquals(beklenen, sp((TextView) sayfa.findViewById(R.id.icerik)), 0.01);
        // The stored size applies to the body text, and the title is always 4 sp larger, e.g. 18
        // and 22.
        assertEquals(beklenen + 4, sp((TextView) sayfa.findViewById(R.id.baslik)), 0.01);
    }

    @Test
    public void secilenHikayeVeYaziBoyutu() {
        oku sayfa = ac(1).get();

        assertEquals(b.sayfa_basliklari[1], ((TextView) sayfa.findViewById(R.id.baslik)).getText().toString());
        assertEquals(b.sayfa_icerikleri[1], ((TextView) sayfa.findViewById(R.id.icerik)).getText().toString());
        // With no "font" stored, the reader starts at 18 sp; each menu press changes it by one, so
        // 18 → 19 → 17.
        boyutKontrol(sayfa, 18);

        sayfa.onOptionsItemSelected(new RoboMenuItem(R.id.action_buyult));
        boyutKontrol(sayfa, 19);
        sayfa.onOptionsItemSelected(new RoboMenuItem(R.id.action_kucult));
        sayfa.onOptionsItemSelected(new RoboMenuItem(R.id.action_kucult));
        boyutKontrol(sayfa, 17);

        sayfa.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(sayfa.isFinishing());
    }

    @Test
    public void yaziBoyutuSinirlari() {
        // 31 is outside the accepted range and falls back to 18. 30 is the top, so enlarging stays
        // at 30, and 10 is the bottom, so shrinking stays at 10.
        tercihler.edit().putInt("font", 31).commit();
        boyutKontrol(ac(0).get(), 18);

        tercihler.edit().putInt("font", 30).commit();
        oku sayfa = ac(0).get();
        sayfa.onOptionsItemSelected(new RoboMenuItem(R.id.action_buyult));
        boyutKontrol(sayfa, 30);

        tercihler.edit().putInt("font", 10).commit();
        sayfa = ac(0).get();
        sayfa.onOptionsItemSelected(new RoboMenuItem(R.id.action_kucult));
        boyutKontrol(sayfa, 10);
    }

    private int tiklaVeAcilanId(oku sayfa, int buton) {
        // Next and previous finish the current reader and start a new one carrying the
        // neighbouring entry's id.
        sayfa.findViewById(buton).performClick();
        Intent acilan = shadowOf(app).getNextStartedActivity();
        assertEquals(oku.class.getName(), acilan.getComponent().getClassName());
        assertTrue(sayfa.isFinishing());
        return acilan.getIntExtra("id", -1);
    }

    @Test
    public void ileriGeriBastanSonaDonerLinkleriAtlar() {
        // Only entries 0 and 1 are stories, while 2 and 3 are links. Next from 1 therefore skips
        // the links and wraps to 0, and previous from 0 wraps past 3 and 2 to land on 1.
        assertEquals(1, tiklaVeAcilanId(ac(0).get(), R.id.btnaltileri));
        assertEquals(0, tiklaVeAcilanId(ac(1).get(), R.id.btnaltileri));
        assertEquals(1, tiklaVeAcilanId(ac(0).get(), R.id.btnaltgeri));
        assertEquals(0, tiklaVeAcilanId(ac(1).get(), R.id.btnaltgeri));
    }

    @Test
    public void paylas_baslikVeMetin() {
        ac(0).get().findViewById(R.id.btnaltpaylas).performClick();

        Intent secici = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, secici.getAction());
        Intent paylas = secici.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(b.sayfa_basliklari[0], paylas.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(b.sayfa_icerikleri[0], paylas.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void resimlerMetninUstundeOranla() {
        oku sayfa = ac(0).get();

        LinearLayout resimler = sayfa.findViewById(R.id.oku_llimageust);
        assertEquals(View.VISIBLE, resimler.getVisibility());
        assertEquals(1, resimler.getChildCount());
        ImageView resim = (ImageView) resimler.getChildAt(0);
        assertTrue(resim.getDrawable() != null);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) resim.getLayoutParams();
        assertTrue(lp.width > b.yazi_icindeki_resim_genisligi);
        // Height comes from integer division by the width ratio: a width of 1080 gives 1080 / 16 =
        // 67, times 9 = 603.
        assertEquals((lp.width / b.yazi_icindeki_resim_genisligi) * b.yazi_icindeki_resim_yuksekligi, lp.height);
        assertEquals(View.GONE, sayfa.findViewById(R.id.oku_llimagealt).getVisibility());
    }

    @Test
    public void donunceAyniHikayeKalir() {
        // recreate() destroys and rebuilds the activity, as on rotation, and the rebuilt reader
        // must still show entry 1.
        oku sayfa = ac(1).recreate().get();
        assertEquals(b.sayfa_basliklari[1], ((TextView) sayfa.findViewById(R.id.baslik)).getText().toString());
    }

    @Test
    public void reklamlar_bannerVeGecisSikligi() {
        oku ilk = ac(0).get();
        assertEquals(View.VISIBLE, ilk.findViewById(R.id.oku_ustllreklam).getVisibility());
        assertEquals(View.GONE, ilk.findViewById(R.id.oku_altllreklam).getVisibility());
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        // The first reader shows no interstitial at once; after admob_interstitial_first_second (3
        // s) of main-looper time, one dialog appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(b.admob_interstitial_first_second));
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // Pages 2..9 show none, page 10 shows one and the threshold grows to 14, then page 24.
        int[] gosterilen = new int[25], esik = new int[25];
        for (int s = 2; s <= 24; s++) {
            // Each pass opens page s, and idle() runs the ad load and any show it triggers before
            // counting dialogs.
            ac(0);
            shadowOf(Looper.getMainLooper()).idle();
            gosterilen[s] = ShadowDialog.getShownDialogs().size();
            esik[s] = bilgiler.admob_interstitial_sayac;
        }
        assertEquals(1, gosterilen[9]);
        assertEquals(2, gosterilen[10]);
        assertEquals(14, esik[10]);
        assertEquals(2, gosterilen[23]);
        assertEquals(3, gosterilen[24]);
        // Page 24 lies 14 pages after page 10, matching the threshold of 14 that was set there;
        // after page 24 the threshold rises again, to 19.
        assertEquals(19, esik[24]);
    }
}
