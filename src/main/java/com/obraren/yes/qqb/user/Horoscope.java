/*
 * Maps a date of birth to a zodiac sign and serves that sign's localized title, symbol and
 * picture. The constructor works out the sign once through getItem and keeps it in item. getTitle
 * and getSymbol then resolve the stored string resource ids through G.res on each call, and
 * getDrawableRes hands back the stored drawable id. The sign depends only on the month and day of
 * the date as a Calendar in the default time zone reads them, never on the year.
 */
package com.obraren.yes.qqb.user;

import android.support.annotation.DrawableRes;
import android.util.Log;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;

import java.util.Calendar;
import java.util.Date;

public class Horoscope {
    /**
     * Log tag for the month and day trace that getItem writes.
     */
    String TAG = "Horoscope";

    /**
     * Set once by the constructor. It is never null afterwards, since getItem returns an item on
     * every path.
     */
    HoroscopeItem item;

    /**
     * Holds three resource ids for one sign: title and symbol are string ids and drawableRes is a
     * drawable id. It is an inner, non-static class, so each instance is tied to a Horoscope.
     */
    public class HoroscopeItem {
        private int title;
        private int symbol;
        @DrawableRes private int drawableRes;

        public int getTitle() {
            return title;
        }

        public int getSymbol() {
            return symbol;
        }

        @DrawableRes
        public int getDrawableRes() {
            return drawableRes;
        }

        public HoroscopeItem(int title, int symbol, @DrawableRes int drawableRes) {
            this.title = title;
            this.symbol = symbol;
            this.drawableRes = drawableRes;
        }
    }

    /**
     * A null dob is accepted and yields the unknown item.
     */
    public Horoscope(Date dob) {
        this.item = getItem(dob);
    }

    public String getTitle() {
        // The string is resolved on every call, so it follows the resources current at that
        // moment. For a null dob this gives the unknown string.
        return G.res.getString(item.getTitle());
    }

    public String getSymbol() {
        return G.res.getString(item.getSymbol());
    }

    @DrawableRes
    public int getDrawableRes() {
        // Returns the stored id as it is, with no lookup.
        return item.getDrawableRes();
    }

    /**
     * Each month splits at a cutoff day. Days up to and including the cutoff belong to the sign
     * that began in the previous month, and later days to the next sign. For example, 19 January
     * gives Capricornus and 20 January gives Aquarius. A null dob, or a month outside 1 to 12,
     * gives an item with the unknown string as title and symbol and android.R.id.empty as drawable.
     */
    public HoroscopeItem getItem(Date dob) {
        HoroscopeItem horoscopeItem;

        if (dob == null)
            horoscopeItem = new HoroscopeItem(R.string.unknown, R.string.unknown, android.R.id.empty);
        else {
            // Calendar.getInstance uses the default time zone. A Date near midnight can therefore
            // land on a different day than in the zone it was created in, and the sign follows
            // that local day.
            Calendar cal = Calendar.getInstance();
            cal.setTime(dob);

            int intDay = cal.get(Calendar.DAY_OF_MONTH);
            // Calendar.MONTH counts from 0, so 1 is added to get 1 for January through 12 for
            // December, matching the case labels below.
            int intMonth = cal.get(Calendar.MONTH) + 1;
            Log.d(TAG, "Month=" + String.valueOf(intMonth) + " ®Day=" + String.valueOf(intDay));

            // Each case compares the day with that month's cutoff. From January to December the
            // cutoffs are 19, 18, 20, 19, 20, 21, 22, 22, 22, 23, 22 and 21.
            switch(intMonth) {
                case 1:
                    if (intDay <= 19)
                        horoscopeItem = new HoroscopeItem(
                                R.string.horoscope_Capricornus_title,
                                R.string.horoscope_Capricornus_symbol,
                                R.drawable.horoscope_capricorn_96);
                    else
                        horoscopeItem = new HoroscopeItem(
                                R.string.horoscope_Aquarius_title,
                                R.string.horoscope_Aquarius_symbol,
                                R.drawable.horoscope_aquarius_96);
                    break;
                case 2:
                    // 29 February falls past the cutoff and gives Pisces, like 19 to 28 February.
                    if (intDay <= 18)
                        horoscopeItem = new HoroscopeItem(
                                R.string.horoscope_Aquarius_title,
                                R.string.horoscope_Aquarius_symbol,
                                R.drawable.horoscope_aquarius_96);
                    else
                        horoscopeItem = new HoroscopeItem(
                                R.string.horoscope_Pisces_title,
                                R.string.horoscope_Pisces_symbol,
                                R.drawable.horoscope_pisces_96);
                    break;
                case 3:
                    if (intDay <= 20)
                        horoscopeItem = new HoroscopeItem(
                                R.string.horoscope_Pisces_title,
                                R.string.horoscope_Pisces_symbol,
                                R.drawable.horoscope_pisces_96);
                    else
                        horoscopeItem = new HoroscopeItem(
                                R.string.horoscope_Aries_title,
                                R.string.horoscope_Aries_symbol,
                                R.drawable.horoscope_aries_96);
                    break;
                case 4:
                    if (intDay <= 19)
                        horoscopeItem = new HoroscopeItem(
                                R.string.horoscope_Aries_title,
                                R.string.horoscope_Aries_symbol,
                                R.drawable.horoscope_aries_96);
                            else
                        horoscopeItem = new HoroscopeItem(
                                R.string.horoscope_Taurus_title,
                                R.string.horoscope_Taurus_symbol,
                                R.drawable.horoscope_taurus_96);
                    break;
                case 5:
                    // 20 May gives Taurus and 21 May gives Gemini.
                    if (intDay <= 20)
                        horoscopeItem = new HoroscopeItem(
                                R.string.horoscope_Taurus_title,
                                R.string.horoscope_Taurus_symbol,
                                R.drawable.horoscope_taurus_96);
                    else
                        horoscopeItem = new HoroscopeItem(
                                R.string.horoscope_Gemini_title,
                                R.string.horoscope_Gemini_symbol,
                                R.drawable.horoscope_gemini_96);
                    break;
                case 6:
                    // 21 June gives Gemini and 22 June gives Cancer.
                    if (intDay <= 21)
                        horoscopeItem = new HoroscopeItem(
                                R.string.horoscope_Gemini_title,
                                R.string.horoscope_Gemini_symbol,
                                R.drawable.horoscope_gemini_96);
                    else
                        horoscopeItem = new HoroscopeItem(
                                R.string.horoscope_Cancer_title,
                                R.string.horoscope_Cancer_symbol,
                                R.drawable.horoscope_cancer_96);
                    break;
                case 7:
                    if (intDay <= 22)
                        horoscopeItem = new HoroscopeItem(
                                R.string.horoscope_Cancer_title,
                                R.string.horoscope_Cancer_symbol,
                                R.drawable.horoscope_cancer_96);
                    else
                        horoscopeItem = new HoroscopeItem(
                                R.string.horoscope_Leo_title,
                                R.string.horoscope_Leo_symbol,
                                R.drawable.horoscope_leo_96);
                    break;
                case 8:
                    if (intDay <= 22)
                        horoscopeItem = new HoroscopeItem(
                                R.string.horoscope_Leo_title,
                                R.string.horoscope_Leo_symbol,
                                R.drawable.horoscope_leo_96);
                    else
                        horoscopeItem = new HoroscopeItem(
                                R.string.horoscope_Virgo_title,
                                R.string.horoscope_Virgo_symbol,
                                R.drawable.horoscope_virgo_96);
                    break;
                case 9:
                    if (intDay <= 22)
                        horoscopeItem = new HoroscopeItem(
                                R.string.horoscope_Virgo_title,
                                R.string.horoscope_Virgo_symbol,
                                R.drawable.horoscope_virgo_96);
                    else
                        horoscopeItem = new HoroscopeItem(
                                R.string.horoscope_Libra_title,
                                R.string.horoscope_Libra_symbol,
                                R.drawable.horoscope_libra_96);
                    break;
                case 10:
                    // October has the latest cutoff: 23 October gives Libra and 24 October gives
                    // Scorpio.
                    if (intDay <= 23)
                        horoscopeItem = new HoroscopeItem(
                                R.string.horoscope_Libra_title,
                                R.string.horoscope_Libra_symbol,
                                R.drawable.horoscope_libra_96);
                    else
                        horoscopeItem = new HoroscopeItem(
                                R.string.horoscope_Scorpio_title,
                                R.string.horoscope_Scorpio_symbol,
                                R.drawable.horoscope_scorpio_96);
                    break;
                case 11:
                    if (intDay <= 22)
                        horoscopeItem = new HoroscopeItem(
                                R.string.horoscope_Scorpio_title,
                                R.string.horoscope_Scorpio_symbol,
                                R.drawable.horoscope_scorpio_96);
                    else
                        horoscopeItem = new HoroscopeItem(
                                R.string.horoscope_Sagittarius_title,
                                R.string.horoscope_Sagittarius_symbol,
                                R.drawable.horoscope_sagittarius_96);
                    break;
                case 12:
                    // Capricornus spans the turn of the year. 22 to 31 December here and 1 to 19
                    // January in case 1 both give it.
                    if (intDay <= 21)
                        horoscopeItem = new HoroscopeItem(
                                R.string.horoscope_Sagittarius_title,
                                R.string.horoscope_Sagittarius_symbol,
                                R.drawable.horoscope_sagittarius_96);
                    else
                        horoscopeItem = new HoroscopeItem(
                                R.string.horoscope_Capricornus_title,
                                R.string.horoscope_Capricornus_symbol,
                                R.drawable.horoscope_capricorn_96);
                    break;
                // Reached only when the month is not 1 to 12. It falls back to the same ids as a
                // null dob.
                default:
                    horoscopeItem = new HoroscopeItem(R.string.unknown, R.string.unknown, android.R.id.empty);
                    break;
            }
        }

        // Never null: the null branch and every case, the default included, assign horoscopeItem
        // before this point.
        return horoscopeItem;
    }
}
