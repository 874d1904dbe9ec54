/*
 * Serves fixed photobook price tables as nested lists of strings, rebuilt on every call with no
 * stored state. Each row holds three strings in the same order: format, page count, then price.
 * Each photobook_ method opens with a header row and covers one format. clixx_pix covers many
 * formats and has no header row. titles gives display names whose order matches the order of the
 * photobook_ methods below.
 */
package com.torvazo.ba.DataProviders;

import java.util.ArrayList;

public class PhotobooksDataProvider {

    /**
     * There is nothing to set up: the class keeps no fields, so an instance only serves to call
     * the table methods.
     */
    public PhotobooksDataProvider(){
    }

    /**
     * Returns fourteen rows with no header row, so index 0 is already data: get(0) is 13 X 18, 22,
     * 32.00. Rows are grouped by format and, within a format, ordered by rising page count.
     */
    public ArrayList<ArrayList<String>> clixx_pix(){
        // One scratch list is filled, copied into the result and cleared for each row. The copy
        // matters: adding innerArray itself would put the same list object in every slot, and the
        // next clear() would leave every row empty.
        ArrayList<String> innerArray = new ArrayList<>();
        ArrayList<ArrayList<String>> outterArray= new ArrayList<>();

        innerArray.add("13 X 18");
        innerArray.add("22");
        innerArray.add("32.00");
        outterArray.add(new ArrayList<>(innerArray));
        innerArray.clear();

        innerArray.add("13 X 18");
        innerArray.add("32");
        innerArray.add("48.00");
        outterArray.add(new ArrayList<>(innerArray));
        innerArray.clear();

        innerArray.add("13 X 18");
        innerArray.add("36");
        innerArray.add("52.00");
        outterArray.add(new ArrayList<>(innerArray));
        innerArray.clear();

        innerArray.add("15 X 20");
        innerArray.add("20");
        innerArray.add("39.00");
        outterArray.add(new ArrayList<>(innerArray));
        innerArray.clear();

        innerArray.add("15 X 20");
        innerArray.add("26");
        innerArray.add("43.00");
        outterArray.add(new ArrayList<>(innerArray));
        innerArray.clear();

        innerArray.add("15 X 20");
        innerArray.add("36");
        innerArray.add("54.00");
        outterArray.add(new ArrayList<>(innerArray));
        innerArray.clear();

        innerArray.add("20 X 20");
        innerArray.add("20");
        innerArray.add("58.00");
        outterArray.add(new ArrayList<>(innerArray));
        innerArray.clear();

        innerArray.add("20 X 20");
        innerArray.add("22");
        innerArray.add("59.00");
        outterArray.add(new ArrayList<>(innerArray));
        innerArray.clear();

        innerArray.add("20 X 20");
        innerArray.add("26");
        innerArray.add("64.00");
        outterArray.add(new ArrayList<>(innerArray));
        innerArray.clear();

        innerArray.add("20 X 20");
        innerArray.add("36");
        innerArray.add("75.00");
        outterArray.add(new ArrayList<>(innerArray));
        innerArray.clear();

        innerArray.add("20 X 25");
        innerArray.add("20");
        innerArray.add("77.00");
        outterArray.add(new ArrayList<>(innerArray));
        innerArray.clear();

        innerArray.add("20 X 30");
        innerArray.add("32");
        innerArray.add("100.00");
        outterArray.add(new ArrayList<>(innerArray));
        innerArray.clear();

        innerArray.add("30 X 30");
        // The last two formats carry text in the page-count column and an empty price string, so
        // column 1 is not a number and column 2 is not an amount in every row.
        innerArray.add("Uskoro u ponudi");
        innerArray.add("");
        outterArray.add(new ArrayList<>(innerArray));
        innerArray.clear();

        innerArray.add("30 X 40");
        innerArray.add("uskoro u ponudi");
        innerArray.add("");
        outterArray.add(new ArrayList<>(innerArray));
        innerArray.clear();

        return outterArray;
    }

    /**
     * A new array is built on each call, so a caller that changes it does not affect later calls.
     * Its six names line up, in order, with photobook_15_20, _20_20, _20_30, _30_20, _30_30 and
     * _30_40.
     */
    public String[] titles(){
        final String[] titles = {
                "Fotoknjiga 15X20 Panorama",
                "Fotoknjiga 20 X 20",
                "Fotoknjiga 20 X 30 Panorama",
                "Fotoknjiga 30 X 20",
                "Fotoknjiga 30 X 30",
                "Fotoknjiga 30 X 40"
        };
        return titles;
    }

    /**
     * Row 0 is the header (FORMAT, BR. STRANA, CIJENA), so data starts at index 1 and the list
     * always has four rows. Rows 1 and 2 hold plain prices for 18 and 20 pages. Row 3, at 48
     * pages, holds a string with a leading plus and a per-page suffix instead of a plain amount.
     */
    public ArrayList<ArrayList<String>> photobook_15_20(){
        ArrayList<String> innerArray = new ArrayList<>();
        ArrayList<ArrayList<String>> outterArray= new ArrayList<>();

        innerArray.add("FORMAT");
        innerArray.add("BR. STRANA");
        innerArray.add("CIJENA");
        outterArray.add(new ArrayList<>(innerArray));
        innerArray.clear();

        innerArray.add("15 X 20");
        innerArray.add("18");
        innerArray.add("45.00");
        outterArray.add(new ArrayList<>(innerArray));
        innerArray.clear();

        innerArray.add("15 X 20");
        innerArray.add("20");
        innerArray.add("47.00");
        outterArray.add(new ArrayList<>(innerArray));
        innerArray.clear();

        innerArray.add("15 X 20");
        innerArray.add("48");
        innerArray.add("+1.00/stranici");
        outterArray.add(new ArrayList<>(innerArray));;
        innerArray.clear();

        return outterArray;
    }

    /**
     * Same four-row layout as photobook_15_20: a header, rows for 18 and 20 pages, then a 48-page
     * per-page surcharge row. For example, get(2) is 20 X 20, 20, 70.00.
     */
    public ArrayList<ArrayList<String>> photobook_20_20(){
        ArrayList<String> innerArray = new ArrayList<>();
        ArrayList<ArrayList<String>> outterArray= new ArrayList<>();

        innerArray.add("FORMAT");
        innerArray.add("BR. STRANA");
        innerArray.add("CIJENA");
        outterArray.add(new ArrayList<>(innerArray));
        innerArray.clear();

        innerArray.add("20 X 20");
        innerArray.add("18");
        innerArray.add("65.00");
        outterArray.add(new ArrayList<>(innerArray));
        innerArray.clear();

        innerArray.add("20 X 20");
        innerArray.add("20");
        innerArray.add("70.00");
        outterArray.add(new ArrayList<>(innerArray));
        innerArray.clear();

        innerArray.add("20 X 20");
        innerArray.add("48");
        innerArray.add("+2.50/stranici");
        outterArray.add((new ArrayList<>(innerArray)));
        innerArray.clear();

        return outterArray;
    }

    /**
     * Same layout; the 20 X 30 prices step from 80.00 at 18 pages to 85.00 at 20 pages.
     */
    public ArrayList<ArrayList<String>> photobook_20_30(){
        ArrayList<String> innerArray = new ArrayList<>();
        ArrayList<ArrayList<String>> outterArray= new ArrayList<>();

        innerArray.add("FORMAT");
        innerArray.add("BR. STRANA");
        innerArray.add("CIJENA");
        outterArray.add((new ArrayList<>(innerArray)));
        innerArray.clear();

        innerArray.add("20 X 30");
        innerArray.add("18");
        innerArray.add("80.00");
        outterArray.add(new ArrayList<>(innerArray));
        innerArray.clear();

        innerArray.add("20 X 30");
        innerArray.add("20");
        innerArray.add("85.00");
        outterArray.add(new ArrayList<>(innerArray));
        innerArray.clear();

        innerArray.add("20 X 30");
        innerArray.add("48");
        innerArray.add("+2.50/stranici");
        outterArray.add(new ArrayList<>(innerArray));
        innerArray.clear();

        return outterArray;
    }

    /**
     * Same layout for 30 X 20, the only photobook format here written with the larger side first;
     * its surcharge row reads +5.00/stranici.
     */
    public ArrayList<ArrayList<String>> photobook_30_20(){
        ArrayList<String> innerArray = new ArrayList<>();
        ArrayList<ArrayList<String>> outterArray= new ArrayList<>();

        innerArray.add("FORMAT");
        innerArray.add("BR. STRANA");
        innerArray.add("CIJENA");
        outterArray.add(new ArrayList<>(innerArray));
        innerArray.clear();

        innerArray.add("30 X 20");
        innerArray.add("18");
        innerArray.add("100.00");
        outterArray.add(new ArrayList<>(innerArray));
        innerArray.clear();

        innerArray.add("30 X 20");
        innerArray.add("20");
        innerArray.add("110.00");
        outterArray.add(new ArrayList<>(innerArray));
        innerArray.clear();

        innerArray.add("30 X 20");
        innerArray.add("48");
        innerArray.add("+5.00/stranici");
        outterArray.add(new ArrayList<>(innerArray));
        innerArray.clear();

        return outterArray;
    }

    /**
     * Same layout for 30 X 30; clixx_pix lists 30 X 30 with no price, while this table gives
     * 120.00 and 130.00.
     */
    public ArrayList<ArrayList<String>> photobook_30_30(){
        ArrayList<String> innerArray = new ArrayList<>();
        ArrayList<ArrayList<String>> outterArray= new ArrayList<>();

        innerArray.add("FORMAT");
        innerArray.add("BR. STRANA");
        innerArray.add("CIJENA");
        outterArray.add(new ArrayList<>(innerArray));
        innerArray.clear();

        innerArray.add("30 X 30");
        innerArray.add("18");
        innerArray.add("120.00");
        outterArray.add(new ArrayList<>(innerArray));
        innerArray.clear();

        innerArray.add("30 X 30");
        innerArray.add("20");
        innerArray.add("130.00");
        outterArray.add(new ArrayList<>(innerArray));
        innerArray.clear();

        innerArray.add("30 X 30");
        innerArray.add("48");
        innerArray.add("+5.00/stranici");
        outterArray.add(new ArrayList<>(innerArray));
        innerArray.clear();

        return outterArray;
    }

    /**
     * Same layout for 30 X 40, with the highest prices of the photobook tables: 130.00, 145.00 and
     * +7.50/stranici.
     */
    public ArrayList<ArrayList<String>> photobook_30_40(){
        ArrayList<String> innerArray = new ArrayList<>();
        ArrayList<ArrayList<String>> outterArray= new ArrayList<>();

        innerArray.add("FORMAT");
        innerArray.add("BR. STRANA");
        innerArray.add("CIJENA");
        outterArray.add(new ArrayList<>(innerArray));
        innerArray.clear();

        innerArray.add("30 X 40");
        innerArray.add("18");
        innerArray.add("130.00");
        outterArray.add(new ArrayList<>(innerArray));
        innerArray.clear();

        innerArray.add("30 X 40");
        innerArray.add("20");
        innerArray.add("145.00");
        outterArray.add(new ArrayList<>(innerArray));
        innerArray.clear();

        innerArray.add("30 X 40");
        innerArray.add("48");
        innerArray.add("+7.50/stranici");
        outterArray.add(new ArrayList<>(innerArray));
        innerArray.clear();

        return outterArray;
    }
}
