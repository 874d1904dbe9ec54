/*
 * Builds fixed price tables for the shop's services and a matching list of twenty service titles,
 * with no input and no stored state. getServicesTitle returns the titles, and each of the twenty
 * table methods after it returns one table as a list of rows. Every row holds exactly three
 * strings: a format or item label, a quantity range (or a placeholder), and a price in KM; row 0
 * is always the header. Each table is assembled by filling one scratch row, appending a copy of it
 * to the outer list, then clearing it for the next row. Every call builds brand-new lists, so
 * callers can modify a result without affecting later calls.
 */
package com.torvazo.ba.DataProviders;

import java.util.ArrayList;

/**
 * Holds only static methods, so it is used without creating an instance; each method is
 * independent and they can be called in any order.
 */
public class ServicesDataProvider {

    /**
     * The array initializer runs on every call, so each caller gets its own new array of twenty
     * titles and may reorder or overwrite entries without changing what the next call returns.
     */
    public static final String[] getServicesTitle() {

        // The trailing comma after the last title is legal Java and adds no element, so the length
        // stays twenty, the same as the number of table methods below.
        String [] titles = {
                "Digitalne fotografije",
                "Fotografije sa filmova",
                "Fotografije za dokumente",
                "Fotogrfije velikog formata",
                "Fotografije na platnu",
                "Akril foto",
                "Skeniranje filmova i fotografija",
                "Reprodukcija fotografija",
                "Šolje",
                "Magučne šolje",
                "Puzle",
                "Podloga za miš",
                "Foto kugle",
                "Jastuci",
                "Kape",
                "Majice",
                "Siperi",
                "Torbe",
                "Privjesak za ključeve",
                "Srce",
        };
        return titles;
    }

    /**
     * Returns 22 rows: the header plus 21 price rows. Only this table fills the middle column with
     * quantity tiers, so one format can take several rows, one per tier. For 250 prints of 10 X
     * 15, the row with "201 - 300" gives 0.35 KM each. A "-" in the middle column marks a size
     * with a single price. Ranges and prices are plain text, and nothing here parses or checks
     * them.
     */
    public static final ArrayList<ArrayList<String>> digitalPhotos() {
        // The raw ArrayList constructor compiles against the generic variable through an unchecked
        // conversion; the element type is enforced only by the declared variable types.
        ArrayList<String> innerArray =  new ArrayList();
        // Outer list that collects every row and is returned. Rows stay in insertion order, so the
        // header is always at index 0.
        ArrayList<ArrayList<String>> outterArray =  new ArrayList();
        // Header row; its three labels set the column order every later row follows: format,
        // quantity, price.
        innerArray.add("FORMAT");  innerArray.add("KOLIČINA"); innerArray.add("CIJENA (KM)");
        // The copy constructor takes a snapshot of the scratch row before clear() empties it.
        // Without the copy, every entry in outterArray would be the same object, and the final
        // clear would leave all rows empty.
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        // The dimension string is written with spaces around the X, and the same form is used for
        // every table that lists sizes.
        innerArray.add("9 X 13"); innerArray.add("-"); innerArray.add("0.40");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        // From here each 10 X 15 row covers one quantity tier, with the unit price falling as the
        // tier rises, from 0.50 down to 0.25.
        innerArray.add("10 X 15"); innerArray.add("1-10"); innerArray.add("0.50");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        innerArray.add("10 X 15"); innerArray.add("11 - 50"); innerArray.add("0.45");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        innerArray.add("10 X 15"); innerArray.add("51 - 200"); innerArray.add("0.40");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        innerArray.add("10 X 15"); innerArray.add("201 - 300"); innerArray.add("0.35");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        innerArray.add("10 X 15"); innerArray.add("301 - 400"); innerArray.add("0.30");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        innerArray.add("10 X 15"); innerArray.add("400 - više"); innerArray.add("0.25");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        // The 13 X 18 tiers follow the same pattern, running from 1.00 for the smallest tier down
        // to 0.50 for the largest.
        innerArray.add("13 X 18"); innerArray.add("1 - 10"); innerArray.add("1.00");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        innerArray.add("13 X 18"); innerArray.add("11 - 30"); innerArray.add("0.80");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        innerArray.add("13 X 18"); innerArray.add("31 - 50"); innerArray.add("0.70");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        innerArray.add("13 X 18"); innerArray.add("51 - 100"); innerArray.add("0.60");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        innerArray.add("13 X 18"); innerArray.add("100 - više"); innerArray.add("0.50");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        innerArray.add("15 X 21"); innerArray.add("1 - 10"); innerArray.add("2.00");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        innerArray.add("15 X 21"); innerArray.add("10 - više"); innerArray.add("1.00");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        innerArray.add("20 X 30"); innerArray.add("1 - 10"); innerArray.add("5.00");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        innerArray.add("20 X 30"); innerArray.add("11 - 50"); innerArray.add("4.00");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        innerArray.add("20 X 30"); innerArray.add("50 - više"); innerArray.add("3.00");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        // The last four sizes have one price each, so their quantity cell holds "-" rather than a
        // range.
        innerArray.add("30 X 40"); innerArray.add("-"); innerArray.add("10.00");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        innerArray.add("30 X 45"); innerArray.add("-"); innerArray.add("10.00");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        innerArray.add("30 X 60"); innerArray.add("-"); innerArray.add("15.00");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        innerArray.add("30 X 90"); innerArray.add("-"); innerArray.add("20.00");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();



        // The scratch list is left empty after the last clear and is dropped here; only the outer
        // list, with its copied rows, reaches the caller.
        return outterArray;
    }

     /**
      * Uses the same three-column layout, but the quantity column is an empty string in every row,
      * header included. This keeps the row width uniform so any code that reads index 2 for the
      * price works across all tables.
      */
     public static ArrayList<ArrayList<String>> filmsPhotos () {
         ArrayList<String> innerArray =  new ArrayList();
         ArrayList<ArrayList<String>> outterArray =  new ArrayList();

         // The header's middle cell is empty here instead of the quantity label used in
         // digitalPhotos. The header and data rows always agree on column count.
         innerArray.add("FORMAT");  innerArray.add(""); innerArray.add("CIJENA (KM)");
         outterArray.add(new ArrayList(innerArray)); innerArray.clear();

         innerArray.add("9 X 13"); innerArray.add(""); innerArray.add("0.30");
         outterArray.add(new ArrayList(innerArray)); innerArray.clear();

         innerArray.add("10 X 15"); innerArray.add(""); innerArray.add("0.45");
         outterArray.add(new ArrayList(innerArray)); innerArray.clear();

         innerArray.add("13 X 18"); innerArray.add(""); innerArray.add("1.00");
         outterArray.add(new ArrayList(innerArray)); innerArray.clear();

         innerArray.add("15 X 21"); innerArray.add(""); innerArray.add("2.00");
         outterArray.add(new ArrayList(innerArray)); innerArray.clear();

         innerArray.add("20 X 30"); innerArray.add(""); innerArray.add("5.00");
         outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        // Returns the header plus five size rows, ordered from smallest to largest size.
        return outterArray;
    }

    /**
     * The first column describes a package of photos instead of a paper size. Two different
     * packages, the express four-photo set and the eight-photo set, share the price 8.00.
     */
    public static ArrayList<ArrayList<String>> photosForDocs () {
        ArrayList<String> innerArray =  new ArrayList();
        ArrayList<ArrayList<String>> outterArray =  new ArrayList();

        innerArray.add("FORMAT");  innerArray.add(""); innerArray.add("CIJENA (KM)");
        // Copying before clearing is repeated after every row in each of these methods; dropping
        // it in any one place would make that table's rows share one emptied list.
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        innerArray.add("4 fotografije"); innerArray.add(""); innerArray.add("5.00");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        innerArray.add("4 fotografije (Expres)"); innerArray.add(""); innerArray.add("8.00");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        innerArray.add("8 fotografija"); innerArray.add(""); innerArray.add("8.00");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        return outterArray;
    }

    /**
     * Returns the header plus seven large sizes, with prices rising along with size, from 25.00
     * for 40 X 60 to 150.00 for 100 X 200.
     */
    public static ArrayList<ArrayList<String>> photosBigFormats () {
        ArrayList<String> innerArray =  new ArrayList();
        ArrayList<ArrayList<String>> outterArray =  new ArrayList();

        innerArray.add("FORMAT");  innerArray.add(""); innerArray.add("CIJENA (KM)");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        innerArray.add("40 X 60"); innerArray.add(""); innerArray.add("25.00");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        innerArray.add("50 X 70"); innerArray.add(""); innerArray.add("30.00");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        innerArray.add("60 X 90"); innerArray.add(""); innerArray.add("35.00");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        innerArray.add("90 X 100"); innerArray.add(""); innerArray.add("60.00");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        innerArray.add("100 X 120"); innerArray.add(""); innerArray.add("85.00");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        innerArray.add("100 X 160"); innerArray.add(""); innerArray.add("120.00");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        innerArray.add("100 X 200"); innerArray.add(""); innerArray.add("150.00");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        return outterArray;
    }

    /**
     * Returns the header plus five canvas sizes. The first column uses the same size format as the
     * photo tables, but prices end in .00 with values such as 39.00 and 79.00.
     */
    public static ArrayList<ArrayList<String>> fotonaplatnu () {
        ArrayList<String> innerArray =  new ArrayList();
        ArrayList<ArrayList<String>> outterArray =  new ArrayList();

        innerArray.add("FORMAT");  innerArray.add(""); innerArray.add("CIJENA (KM)");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        innerArray.add("25 X 35"); innerArray.add(""); innerArray.add("30.00");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        innerArray.add("30 X 40"); innerArray.add(""); innerArray.add("39.00");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        innerArray.add("40 X 60"); innerArray.add(""); innerArray.add("59.00");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        innerArray.add("50 X 70"); innerArray.add(""); innerArray.add("79.00");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        innerArray.add("60 X 90"); innerArray.add(""); innerArray.add("89.00");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        return outterArray;
    }

   /**
    * Returns the header plus three sizes; 20 X 30 and 40 X 60 also appear in other tables at
    * different prices, so a size string alone does not identify a price without the table.
    */
   public static ArrayList<ArrayList<String>> akrilFoto () {
       ArrayList<String> innerArray =  new ArrayList();
       ArrayList<ArrayList<String>> outterArray =  new ArrayList();

       innerArray.add("FORMAT");  innerArray.add(""); innerArray.add("CIJENA (KM)");
       outterArray.add(new ArrayList(innerArray)); innerArray.clear();

       innerArray.add("20 X 30"); innerArray.add(""); innerArray.add("20.00");
       outterArray.add(new ArrayList(innerArray)); innerArray.clear();

       innerArray.add("30 X 40"); innerArray.add(""); innerArray.add("35.00");
       outterArray.add(new ArrayList(innerArray)); innerArray.clear();

       innerArray.add("40 X 60"); innerArray.add(""); innerArray.add("60.00");
       outterArray.add(new ArrayList(innerArray)); innerArray.clear();

       return outterArray;
   }

   /**
    * Returns the header plus a single data row. The first column names the service itself instead
    * of a size.
    */
   public static ArrayList<ArrayList<String>> skeniranjeFotoFilmova () {
       ArrayList<String> innerArray =  new ArrayList();
       ArrayList<ArrayList<String>> outterArray =  new ArrayList();

       innerArray.add("FORMAT");  innerArray.add(""); innerArray.add("CIJENA (KM)");
       outterArray.add(new ArrayList(innerArray)); innerArray.clear();

       innerArray.add("Skeniranje filma 135-36"); innerArray.add(""); innerArray.add("5.00");
       outterArray.add(new ArrayList(innerArray)); innerArray.clear();

       return outterArray;
   }

    /**
     * Returns the header plus seven sizes. The two smallest sizes, 9 X 13 and 10 X 15, share the
     * price 2.50, so prices are not strictly increasing here.
     */
    public static ArrayList<ArrayList<String>> reprodukcija () {
        ArrayList<String> innerArray =  new ArrayList();
        ArrayList<ArrayList<String>> outterArray =  new ArrayList();

        innerArray.add("FORMAT");  innerArray.add(""); innerArray.add("CIJENA (KM)");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();


        innerArray.add("9 X 13"); innerArray.add(""); innerArray.add("2.50");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        innerArray.add("10 X 15"); innerArray.add(""); innerArray.add("2.50");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        innerArray.add("13 X 18"); innerArray.add(""); innerArray.add("5.00");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        innerArray.add("15 X 21"); innerArray.add(""); innerArray.add("6.00");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        innerArray.add("20 X 30"); innerArray.add(""); innerArray.add("12.00");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        innerArray.add("25 X 38"); innerArray.add(""); innerArray.add("15.00");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        innerArray.add("30 X 40"); innerArray.add(""); innerArray.add("20.00");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        return outterArray;
    }

   /**
    * Returns the header plus two item variants. In these item tables the first column holds a
    * product name under the FORMAT header.
    */
   public static ArrayList<ArrayList<String>> solje () {
       ArrayList<String> innerArray =  new ArrayList();
       ArrayList<ArrayList<String>> outterArray =  new ArrayList();

       innerArray.add("FORMAT");  innerArray.add(""); innerArray.add("CIJENA (KM)");
       outterArray.add(new ArrayList(innerArray)); innerArray.clear();


       innerArray.add("Bijela šolja"); innerArray.add(""); innerArray.add("10.00");
       outterArray.add(new ArrayList(innerArray)); innerArray.clear();

       innerArray.add("Bijela šolja - color ručka"); innerArray.add(""); innerArray.add("12.00");
       outterArray.add(new ArrayList(innerArray)); innerArray.clear();

       return outterArray;
   }

    /**
     * Returns the header plus one row, so the result always has size 2.
     */
    public static ArrayList<ArrayList<String>> magicneSolje () {
        ArrayList<String> innerArray =  new ArrayList();
        ArrayList<ArrayList<String>> outterArray =  new ArrayList();

        innerArray.add("FORMAT");  innerArray.add(""); innerArray.add("CIJENA (KM)");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();


        innerArray.add("Magične šolje"); innerArray.add(""); innerArray.add("15.00");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        return outterArray;
    }

   /**
    * Returns the header plus two sizes priced 10.00 and 12.00.
    */
   public static ArrayList<ArrayList<String>> puzle () {
       ArrayList<String> innerArray =  new ArrayList();
       ArrayList<ArrayList<String>> outterArray =  new ArrayList();

       innerArray.add("FORMAT");  innerArray.add(""); innerArray.add("CIJENA (KM)");
       outterArray.add(new ArrayList(innerArray)); innerArray.clear();

       innerArray.add("15 X 20"); innerArray.add(""); innerArray.add("10.00");
       outterArray.add(new ArrayList(innerArray)); innerArray.clear();

       innerArray.add("20 X 30"); innerArray.add(""); innerArray.add("12.00");
       outterArray.add(new ArrayList(innerArray)); innerArray.clear();

       return outterArray;
   }

    /**
     * Single-item table: header plus one row priced 6.00.
     */
    public static ArrayList<ArrayList<String>> podloge () {
        ArrayList<String> innerArray =  new ArrayList();
        ArrayList<ArrayList<String>> outterArray =  new ArrayList();

        innerArray.add("FORMAT");  innerArray.add(""); innerArray.add("CIJENA (KM)");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        innerArray.add("Podloga za miš"); innerArray.add(""); innerArray.add("6.00");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        return outterArray;
    }

    /**
     * The price cell here is the text "6.00 - 16.00", a range instead of a single amount, so code
     * that parses index 2 of each row as one number would fail for this table.
     */
    public static ArrayList<ArrayList<String>> fotoKugle () {
        ArrayList<String> innerArray =  new ArrayList();
        ArrayList<ArrayList<String>> outterArray =  new ArrayList();

        innerArray.add("FORMAT");  innerArray.add(""); innerArray.add("CIJENA (KM)");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        // The range is stored as one string in the price column, so the row still has exactly
        // three elements.
        innerArray.add("Foto kugla"); innerArray.add(""); innerArray.add("6.00 - 16.00");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        return outterArray;
    }

    /**
     * Single-item table: header plus one row priced 22.00.
     */
    public static ArrayList<ArrayList<String>> jastuci () {
        ArrayList<String> innerArray =  new ArrayList();
        ArrayList<ArrayList<String>> outterArray =  new ArrayList();

        innerArray.add("FORMAT");  innerArray.add(""); innerArray.add("CIJENA (KM)");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        innerArray.add("Jastuci"); innerArray.add(""); innerArray.add("22.00");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        return outterArray;
    }

    /**
     * Single-item table: header plus one row priced 10.00.
     */
    public static ArrayList<ArrayList<String>> kape () {
        ArrayList<String> innerArray =  new ArrayList();
        ArrayList<ArrayList<String>> outterArray =  new ArrayList();

        innerArray.add("FORMAT");  innerArray.add(""); innerArray.add("CIJENA (KM)");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        innerArray.add("Kape"); innerArray.add(""); innerArray.add("10.00");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        return outterArray;
    }

    /**
     * Single-item table: header plus one row priced 15.00.
     */
    public static ArrayList<ArrayList<String>> majice () {
        ArrayList<String> innerArray =  new ArrayList();
        ArrayList<ArrayList<String>> outterArray =  new ArrayList();

        innerArray.add("FORMAT");  innerArray.add(""); innerArray.add("CIJENA (KM)");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        innerArray.add("Majica"); innerArray.add(""); innerArray.add("15.00");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        return outterArray;
    }

    /**
     * Single-item table: header plus one row priced 12.00.
     */
    public static ArrayList<ArrayList<String>> siperi () {
        ArrayList<String> innerArray =  new ArrayList();
        ArrayList<ArrayList<String>> outterArray =  new ArrayList();

        innerArray.add("FORMAT");  innerArray.add(""); innerArray.add("CIJENA (KM)");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        innerArray.add("Siperi"); innerArray.add(""); innerArray.add("12.00");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        return outterArray;
    }

   /**
    * Single-item table: header plus one row priced 15.00, the same price as the majice table.
    */
   public static ArrayList<ArrayList<String>> torbe () {
       ArrayList<String> innerArray =  new ArrayList();
       ArrayList<ArrayList<String>> outterArray =  new ArrayList();

       innerArray.add("FORMAT");  innerArray.add(""); innerArray.add("CIJENA (KM)");
       outterArray.add(new ArrayList(innerArray)); innerArray.clear();

       innerArray.add("Torbe"); innerArray.add(""); innerArray.add("15.00");
       outterArray.add(new ArrayList(innerArray)); innerArray.clear();

       return outterArray;
   }

    /**
     * Single-item table whose row label repeats the matching title string from getServicesTitle
     * exactly.
     */
    public static ArrayList<ArrayList<String>> privjesci () {
        ArrayList<String> innerArray =  new ArrayList();
        ArrayList<ArrayList<String>> outterArray =  new ArrayList();

        innerArray.add("FORMAT");  innerArray.add(""); innerArray.add("CIJENA (KM)");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        innerArray.add("Privjesak za ključeve"); innerArray.add(""); innerArray.add("5.00");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        return outterArray;
    }

    /**
     * Last table method, matching the final entry of the titles array. It returns the header plus
     * one row priced 10.00.
     */
    public static ArrayList<ArrayList<String>> srce () {
        ArrayList<String> innerArray =  new ArrayList();
        ArrayList<ArrayList<String>> outterArray =  new ArrayList();

        innerArray.add("FORMAT");  innerArray.add(""); innerArray.add("CIJENA (KM)");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        innerArray.add("Srce"); innerArray.add(""); innerArray.add("10.00");
        outterArray.add(new ArrayList(innerArray)); innerArray.clear();

        // As in every table method, the returned outer list is newly built on this call and shares
        // no row objects with any earlier result.
        return outterArray;
    }
}
