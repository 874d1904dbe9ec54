/*
 * Builds a fixed map from shop location labels to each shop's contact and opening-hours lines,
 * held in code rather than loaded from anywhere. The single static method fills one list per shop,
 * then files every list under its location label and returns the map. No state is kept between
 * calls, so each call builds a fresh map.
 */
package com.torvazo.ba.DataProviders;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopsDataProvider {

    /**
     * Returns a new HashMap on every call, so a caller may change it without affecting later
     * calls. Because it is a HashMap, iterating it does not follow the order of the put calls
     * below, so a caller that needs a fixed order must sort the keys itself.
     */
    public static HashMap<String, List<String>> getShopsinfo() {

        HashMap<String, List<String>> ServiceDetails = new HashMap<String, List<String>>();

        // Every shop list holds five lines in the same order: phone, email, Monday to Friday
        // hours, Saturday hours, then Sunday hours or a closed-on-Sunday note. Index 0 is always
        // the phone line and index 4 the Sunday line across all eleven shops.
        List<String> tuzla_mahala = new ArrayList<String>();
        tuzla_mahala.add("Tel: +387 00/000-001");
        tuzla_mahala.add("Email: shop1@mail.example");
        tuzla_mahala.add("Pon-Pet: 08.00-18.00h");
        tuzla_mahala.add("Sub: 08.00-16.00h");
        tuzla_mahala.add("Nedjelja neradna");

        List<String> tuzla_mercator = new ArrayList<String>();
        tuzla_mercator.add("Tel: +387 00/ 000-002");
        tuzla_mercator.add("Email: shop2@mail.example");
        tuzla_mercator.add("Pon-Pet 08.30-21.00h");
        tuzla_mercator.add("Sub: 08.30-21.00h");
        tuzla_mercator.add("Ned: 08.30-18.00h");

        List<String> tuzla_brcanska = new ArrayList<String>();
        tuzla_brcanska.add("Tel: +387 00/ 000-003");
        tuzla_brcanska.add("Email: shop3@mail.example");
        tuzla_brcanska.add("Pon-Pet 09.00-18.30h");
        tuzla_brcanska.add("Sub: 09.00-15.00h");
        tuzla_brcanska.add("Nedjelja neradna");

        List<String> tuzla_korzo = new ArrayList<String>();
        tuzla_korzo.add("Tel: +387 00/ 000-004");
        tuzla_korzo.add("Email: shop4@studio.example");
        tuzla_korzo.add("Pon-Pet: 08.00-17.00h");
        tuzla_korzo.add("Sub: 08.00-16.00h");
        tuzla_korzo.add("Nedjelja neradna");

        List<String> bbi_sarajevo = new ArrayList<String>();
        bbi_sarajevo.add("Tel: +387 00/ 000-005");
        bbi_sarajevo.add("Email: shop5@mail.example");
        bbi_sarajevo.add("Pon-Pet: 09.00-22.00h");
        bbi_sarajevo.add("Sub: 09.00-22.00h");
        bbi_sarajevo.add("Ned: 12.00-20.00h");

        List<String> zenica = new ArrayList<String>();
        zenica.add("Tel: +387 00/ 000-006");
        zenica.add("Email: shop6@mail.example");
        zenica.add("Pon-Pet: 09.00-22.00h");
        zenica.add("Sub: 09.00-22.00h");
        zenica.add("Ned: 09.00-21.00h");

        List<String> doboj = new ArrayList<String>();
        doboj.add("Tel: +387 00/000-007");
        doboj.add("Email: shop7@mail.example");
        doboj.add("Pon-Pet: 08.00-18.00h");
        doboj.add("Sub: 08.00-16.00h");
        doboj.add("Nedjelja neradna");

        List<String> zivinice = new ArrayList<String>();
        zivinice.add("Tel: +387 00/000-008");
        zivinice.add("Email: shop8@mail.example");
        zivinice.add("Pon-Pet: 08.00-17.00h");
        zivinice.add("Sub: 08.00-15.00h");
        zivinice.add("Nedjelja neradna");

        List<String> gracanica = new ArrayList<String>();
        gracanica.add("Tel: +387 00/000-009");
        gracanica.add("Email: shop9@mail.example");
        gracanica.add("Pon-Pet: 07.30-18.00h");
        gracanica.add("Sub: 07.00-15.30h");
        gracanica.add("Nedjelja neradna");

        List<String> jelah = new ArrayList<String>();
        jelah.add("Tel: +387 00/ 000-010");
        jelah.add("Email: shop10@mail.example");
        jelah.add("Pon-Pet: 08.00-17.00h");
        jelah.add("Sub: 08.00-15.00h");
        jelah.add("Nedjelja neradna");

        List<String> tesanj = new ArrayList<String>();
        tesanj.add("Tel: +387 00/000-011");
        tesanj.add("Email: shop11@mail.example");
        tesanj.add("Pon-Pet: 07.30-16.30h");
        tesanj.add("Sub: 08.00-15.00h");
        tesanj.add("Nedjelja neradna");


        // The eleven labels are all distinct, so no put replaces an earlier one and the map ends
        // with eleven entries. The label text is the only key, so a lookup must pass it exactly,
        // including diacritics and spacing, such as the missing spaces around the dash in the
        // Gračanica label.
        ServiceDetails.put("Tešanj - Primjer ulica bb", tesanj);
        ServiceDetails.put("Jelah - Primjer ulica bb", jelah);
        ServiceDetails.put("Gračanica-Primjer ulica", gracanica);
        ServiceDetails.put("Živinice - Primjer ulica 6", zivinice);
        ServiceDetails.put("Doboj - Zelena Pijaca", doboj);
        ServiceDetails.put("Zenica - TC Primjer", zenica);
        ServiceDetails.put("BBI Sarajevo", bbi_sarajevo);
        ServiceDetails.put("Tuzla - Korzo ( Centar )", tuzla_korzo);
        ServiceDetails.put("Tuzla - Brčanska Malta", tuzla_brcanska);
        ServiceDetails.put("Tuzla - TC Mercator", tuzla_mercator);
        ServiceDetails.put("Tuzla - Primjer ulica 46", tuzla_mahala);


        return ServiceDetails;
    }

}
