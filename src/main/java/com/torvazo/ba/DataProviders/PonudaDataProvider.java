/*
 * Holds three parallel arrays of Android resource ids, five entries each, where the same index
 * gives one entry's title string, icon drawable and color.
 */
package com.torvazo.ba.DataProviders;

import com.torvazo.ba.R;

public class PonudaDataProvider {
    private int[] titles= new int[]
            {
                    R.string.USLUGE_U_POSLOVNICAMA,
                    R.string.IZRADA_FOTOGRAFIJA,
                    R.string.FOTOKNJIGE,
                    R.string.CLIXX_PIXX,
                    R.string.VJENCANJA
            };

    private int[] icons = new int[]
            {

                    R.drawable.ic_store_black_36dp,
                    R.drawable.ic_print_black_36dp,
                    R.drawable.ic_photo_album_black_36dp,
                    R.drawable.ic_photo_library_black_36dp,
                    R.drawable.ic_favorite_black_36dp
            };
    private int[] colors = new int[]{



            R.color.colorPrimary,
            R.color.blue,
            R.color.green,
            R.color.deepOrange,
            R.color.deepPurple

    };

    /**
     * The getters return the arrays themselves, not copies, so writing into a returned array
     * changes what later calls see.
     */
    public int[] getTitles(){
        return this.titles;
    }
    public int[] getIcons(){
        return this.icons;
    }
    public int[] getColors(){
        return this.colors;
    }


}
