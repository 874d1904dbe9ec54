/*
 * Supplies the names of five wedding photo and video packages and, through one method per package,
 * the list of items each package includes. Nothing is stored in fields: each method builds a new
 * array from a literal when called, so callers can change the returned array freely.
 */
package com.torvazo.ba.DataProviders;

public class WeddingsDataProvider {

    /**
     * Names run from S to XXL in the same order as the paket_ methods below, so index 0 pairs with
     * paket_s and index 4 with paket_xxl.
     */
    public String[] titles() {
        String[] titles = {"Paket S", "Paket M", "Paket L", "Paket XL", "Paket XXL"};
        return titles;
    }

    /**
     * The smallest package has six items, with up to 8 hours of work where every larger package
     * has up to 10.
     */
    public String[] paket_s() {
        String[] items = {"Angažman fotografa i snimatelja u trajanju od maksimalno 8 sati rada",
                "Obrada kompletnog foto materijala", "DVD sa kompletnim foto materijalom",
                "Izrada 100 fotografija formata 13 X 18 + vjenčani album za fotografije",
                "Obrada video materijala", "2 DVD-a"};
        return items;
    }

    public String[] paket_m() {
        String[] items = {"Angažman fotografa i snimatelja do maksimalno 10 sati rada",
                "Obrada kompletnog foto materijala", "DVD sa kompletnim foto materijalom",
                "Izrada 200 fotografija formata 13 X 18 + vjenčani album za fotografije" ,
                "3 fotografije formata 20 X 30","Obrada video materijala", "2 DVD-a"};
        return items;
    }

    public String[] paket_l() {
        String[] items = {"Angažman fotografa i snimatelja do maksimalno 10 sati rada",
                "brada kompletnog foto materijala", "DVD sa kompletnim foto materijalom",
                "Izrada 200 fotografija formata 13 X 18 + vjenčani album za fotografije",
                "Wedding Photo book format 30 X 30", "5 fotografije formata 20 X 30 ",
                "1 fotografija mladenaca formata 30 X 45 " ,
                "Obrada video materijala", "2 DVD-a"};
        return items;
    }

    /**
     * Differs from paket_l by adding a 20 X 30 photo book, giving ten items. paket_xxl then raises
     * the second book to 30 X 40 and adds a 40 X 60 couple photo, for eleven items.
     */
    public String[] paket_xl() {
        String[] items = {"Angažman fotografa i snimatelja do maksimalno 10 sati rada",
                "Obrada kompletnog foto materijala", "DVD sa kompletnim foto materijalom",
                "Izrada 200 fotografija formata 13 X 18 + vjenčani album za fotografije",
                "Wedding Photo book format 20 X 30", "Wedding Photo book format 30 X 30",
                "5 fotografije formata 20 X 30", "1 fotografija mladenaca formata 30 X 45 " ,
                "Obrada video materijala", "2 DVD-a"};
        return items;
    }

    public String[] paket_xxl() {
        String[] items = {"Angažman fotografa i snimatelja do maksimalno 10 sati rada",
                "Obrada kompletnog foto materijala", "DVD sa kompletnim foto materijalom",
                "Izrada 200 fotografija formata 13 X 18 + vjenčani album za fotografije",
                "Wedding Photo book format 20 X 30", "Wedding Photo book format 30 X 40",
                "5 fotografije formata 20 X 30 " ,
                "1 fotografija mladenaca formata 30 X 45 ", "1 fotografija mladenaca formata 40 X 60",
                "Obrada video materijala", "2 DVD-a"};
        return items;
    }


}
