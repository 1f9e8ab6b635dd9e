package com.nordarel.ahmat.korkuhikayeleri;

/**
 * The app's content and settings: one entry per main-menu button. A sayfa_basliklari entry is a
 * story's title, or a link that the main menu opens instead of the reader.
 */
public class bilgiler {
    String[] buton_isimleri={"Gece Yarısı Misafiri","Kuyudaki Ses","Korku Sitesi","Diğer Uygulamalar"};
    int[] buton_yazi_renkleri={0xFFFFFFFF,0xFFFFFFFF,0xFF000000,0xFF000000};
    int[] buton_arkaplan_renkleri={0xFFB71C1C,0xFF212121,0xFFFFC107,0xFF81D4FA};
    String[] sayfa_basliklari={
            "Gece Yarısı Misafiri",
            "Kuyudaki Ses",
            "https://www.example.com/",
            "https://play.google.com/store/apps/details?id=com.ornek.korkuoyunu"};
    String[] sayfa_icerikleri={
            "Köydeki evimizin kapısı gece yarısı üç kez çalındı. Babam kapıyı açtığında eşikte kimse yoktu, "
                    + "ama karda evin içine doğru uzanan çıplak ayak izleri vardı. O geceden sonra sofrada hep bir "
                    + "tabak fazla kurulur oldu.",
            "Dedem bahçedeki eski kuyuya asla eğilmememizi söylerdi. Bir akşam kuyudan adımı seslenen "
                    + "annemin sesini duydum. Koşarak eve girdiğimde annem mutfakta yemek yapıyordu.",
            "",
            ""};

    int admob_banner_nerde=0; // 0 yukarı; 1 aşağı.
    static int admob_interstitial_sayac=10;
    int admob_interstitial_first_second=3;
    int yazi_icindeki_resim_genisligi=16;
    int yazi_icindeki_resim_yuksekligi=9;
    int yazi_icindeki_resimler_nerde=0; // 0 yazının üstünde; diğerleri altında.
    int alt_buton_yuksekligi=50;
}
