/*
 * Builds a fixed table of 40 text templates as HNYTextModel entries in a static list. Every entry
 * has a leading 2 followed by two groups of the same shape: a text, a number, a #RRGGBB color
 * string, two numbers and a font path under fonts/. Sixteen entries fill both groups with a pair
 * of names; the other 24 use only the first group and leave the second with empty text and zero
 * numbers. List position lines up with the number that prefixes each font file, so index 0 uses a
 * 1_ file and index 39 a 40_ file.
 */
package com.tallania;

import com.model.HNYTextModel;

import java.util.ArrayList;

public class TextDimensions {

	/**
	 * Static and reassigned by the constructor: it stays null until the first TextDimensions is
	 * built, and each new instance replaces the list that earlier readers may still hold.
	 */
	public static ArrayList<HNYTextModel> models;

    /**
     * Entries must be added in this order; moving or inserting one shifts every later index and
     * breaks the pairing with the font file prefixes.
     */
    public TextDimensions() {
        models = new ArrayList<HNYTextModel>();
        // Two-name entry: both groups carry placeholder text and, as in every entry, the same
        // color and font path.
        models.add(new HNYTextModel(2, "His Name", 28, "#4b0049", 90, 130,
                "fonts/1_iskpota_2.ttf", "Her Name", 28, "#4b0049", 190, 285,
                "fonts/1_iskpota_2.ttf"));
        // One-name entry: the second group has empty text and zeros but still repeats the first
        // group's color and font path. The \n splits the text into two lines.
        models.add(new HNYTextModel(2, "Your Name \n Here", 21, "#f1005e", 175,
                305, "fonts/2_Love_and_Passion_0.ttf", "", 0, "#f1005e", 0, 0,
                "fonts/2_Love_and_Passion_0.ttf"));
        // Font paths may contain spaces; they are kept exactly as written.
        models.add(new HNYTextModel(2, "Your Name Here", 40, "#8c0500", 120,
                180, "fonts/3_Karine aime les Chocolats_2.ttf", "", 0,
                "#8c0500", 0, 0, "fonts/3_Karine aime les Chocolats_2.ttf"));
        models.add(new HNYTextModel(2, "His Name", 25, "#ffffff", 100, 350,
                "fonts/4_Mermaid1001_1.ttf", "Her Name", 25, "#ffffff", 100,
                470, "fonts/4_Mermaid1001_1.ttf"));
        // Two-name entries can also break each name onto two lines with \n.
        models.add(new HNYTextModel(2, "His \n Name", 25, "#ffffff", 280, 330,
                "fonts/5_missionpossible.ttf", "Her \n Name", 25, "#ffffff",
                300, 500, "fonts/5_missionpossible.ttf"));
        models.add(new HNYTextModel(2, "Your Name \n Here", 28, "#3a240d", 260,
                325, "fonts/6_Shonar_2.ttf", "", 0, "#3a240d", 0, 0,
                "fonts/6_Shonar_2.ttf"));
        models.add(new HNYTextModel(2, "His Name", 30, "#f25675", 170, 480,
                "fonts/7_Sofia-Regular_1.otf", "Her Name", 30, "#f25675", 170,
                580, "fonts/7_Sofia-Regular_1.otf"));
        models.add(new HNYTextModel(2, "Your Name Here", 40, "#f25675", 180,
                620, "fonts/8_Variane Script.ttf", "", 0, "#f25675", 0, 0,
                "fonts/8_Variane Script.ttf"));
        models.add(new HNYTextModel(2, "Your Name \n Here", 18, "#000000", 300,
                395, "fonts/9_Candlescript Demo Version.otf", "", 0, "#000000",
                0, 0, "fonts/9_Candlescript Demo Version.otf"));
        models.add(new HNYTextModel(2, "Your Name Here", 27, "#000000", 160,
                20, "fonts/10_ChaletLondonNineteenSeventy_1.ttf", "", 0,
                "#000000", 0, 0, "fonts/10_ChaletLondonNineteenSeventy_1.ttf"));
        models.add(new HNYTextModel(2, "His Name", 20, "#000000", 310, 205,
                "fonts/11_Colfax-Medium_1.otf", "Her Name", 20, "#000000", 325,
                300, "fonts/11_Colfax-Medium_1.otf"));
        models.add(new HNYTextModel(2, "Your Name \n Here", 20, "#290904", 215,
                565, "fonts/12_Damion-Regular_1.ttf", "", 0, "#290904", 0, 0,
                "fonts/12_Damion-Regular_1.ttf"));
        models.add(new HNYTextModel(2, "His Name", 22, "#ffffff", 140, 350,
                "fonts/13_MJ AlGhifari Demo_0.ttf", "Her Name", 22, "#ffffff",
                300, 570, "fonts/13_MJ AlGhifari Demo_0.ttf"));
        models.add(new HNYTextModel(2, "His Name", 30, "#000000", 100, 470,
                "fonts/14_A&S Speedway_1.ttf", "Her Name", 30, "#000000", 415,
                385, "fonts/14_A&S Speedway_1.ttf"));
        models.add(new HNYTextModel(2, "Your Name \n Here", 22, "#003663", 30,
                580, "fonts/15_AGPRESB_0.TTF", "", 0, "#003663", 0, 0,
                "fonts/15_AGPRESB_0.TTF"));
        models.add(new HNYTextModel(2, "Your Name \n Here", 35, "#ed1c24", 110,
                295, "fonts/16_Braxton Free_2.otf", "", 0, "#ed1c24", 0, 0,
                "fonts/16_Braxton Free_2.otf"));
        models.add(new HNYTextModel(2, "His Name", 35, "#d1265b", 385, 210,
                "fonts/17_CHILLER.TTF", "Her Name", 35, "#d1265b", 405, 410,
                "fonts/17_CHILLER.TTF"));
        models.add(new HNYTextModel(2, "Your Name \n Here", 42, "#003663", 350,
                260, "fonts/18_daunpenh_2.ttf", "", 0, "#003663", 0, 0,
                "fonts/18_daunpenh_2.ttf"));
        models.add(new HNYTextModel(2, "His \n Name", 30, "#ffffff", 75, 90,
                "fonts/19_Dancing Script.ttf", "Her \n Name", 30, "#ffffff",
                425, 270, "fonts/19_Dancing Script.ttf"));
        models.add(new HNYTextModel(2, "Your Name Here", 45, "#ed1c24", 120,
                630, "fonts/20_KUNSTLER.TTF", "", 0, "#ed1c24", 0, 0,
                "fonts/20_KUNSTLER.TTF"));
        models.add(new HNYTextModel(2, "His \n Name", 30, "#ed1c24", 110, 370,
                "fonts/21_Pharmount_PersonalUseOnly_0.ttf", "Her \n Name", 30,
                "#ed1c24", 410, 360, "fonts/21_Pharmount_PersonalUseOnly_0.ttf"));
        models.add(new HNYTextModel(2, "Your Name \n Here", 28, "#000000", 300,
                335, "fonts/22_PRISTINA_1.TTF", "", 0, "#000000", 0, 0,
                "fonts/22_PRISTINA_1.TTF"));
        // The leading spaces before His and Her are part of the text and are kept.
        models.add(new HNYTextModel(2, "  His \n Name", 26, "#ffffff", 180,
                375, "fonts/23_Quikhand_2.ttf", "  Her \n Name", 26, "#ffffff",
                430, 380, "fonts/23_Quikhand_2.ttf"));
        models.add(new HNYTextModel(2, "Your Name \n Here", 30, "#000000", 400,
                370, "fonts/24_Rechtman_Plain.ttf", "", 0, "#000000", 0, 0,
                "fonts/24_Rechtman_Plain.ttf"));
        models.add(new HNYTextModel(2, "Your Name \n Here", 20, "#000000", 300,
                550, "fonts/25_richardm.ttf", "", 0, "#000000", 0, 0,
                "fonts/25_richardm.ttf"));
        models.add(new HNYTextModel(2, "Your Name Here", 32, "#000000", 140,
                620, "fonts/26_SF_Wonder_Comic_1.ttf", "", 0, "#000000", 0, 0,
                "fonts/26_SF_Wonder_Comic_1.ttf"));
        models.add(new HNYTextModel(2, "Your Name \n Here", 22, "#000000", 160,
                450, "fonts/27_tertre-xbol_1.otf", "", 0, "#000000", 0, 0,
                "fonts/27_tertre-xbol_1.otf"));
        // This file name matches index 7's apart from the prefix; the table has several such
        // pairs, e.g. indexes 2 and 34, 11 and 36, 18 and 31, 29 and 30, each under its own path.
        models.add(new HNYTextModel(2, "Your Name \n Here", 23, "#ed1c24", 190,
                495, "fonts/28_Variane Script.ttf", "", 0, "#ed1c24", 0, 0,
                "fonts/28_Variane Script.ttf"));
        models.add(new HNYTextModel(2, "His \n Name", 38, "#000000", 90, 300,
                "fonts/29_VLADIMIR.TTF", "Her \n Name", 38, "#000000", 370,
                240, "fonts/29_VLADIMIR.TTF"));
        models.add(new HNYTextModel(2, "His \n Name", 22, "#ffffff", 105, 535,
                "fonts/30_ah the monster is coming_1.ttf", "Her \n Name", 22,
                "#ffffff", 550, 460, "fonts/30_ah the monster is coming_1.ttf"));
        // Here and in the next entry the first group holds Her and the second His, the reverse of
        // the other two-name entries; here the second group's number is 28 against 35 in the
        // first.
        models.add(new HNYTextModel(2, "Her \n Name", 35, "#000000", 180, 260,
                "fonts/31_ah the monster is coming_1.ttf", "His \n Name", 28,
                "#000000", 440, 300, "fonts/31_ah the monster is coming_1.ttf"));
        models.add(new HNYTextModel(2, "Her \n Name", 35, "#3e2723", 80, 340,
                "fonts/32_Dancing Script.ttf", "His \n Name", 35, "#3e2723",
                420, 485, "fonts/32_Dancing Script.ttf"));
        models.add(new HNYTextModel(2, "Your Name \n Here", 25, "#ffffff", 240,
                400, "fonts/33_DF66C_1.TTF", "", 0, "#ffffff", 0, 0,
                "fonts/33_DF66C_1.TTF"));
        models.add(new HNYTextModel(2, "Your Name \n Here", 23, "#ffffff", 230,
                500, "fonts/34_ITCEDSCR_1.TTF", "", 0, "#ffffff", 0, 0,
                "fonts/34_ITCEDSCR_1.TTF"));
        // The first group's number, 45, is larger than the second's, 35; most two-name entries use
        // the same value in both groups.
        models.add(new HNYTextModel(2, "His \n Name", 45, "#f7941d", 150, 400,
                "fonts/35_Karine aime les Chocolats_2.ttf", "Her \n Name", 35,
                "#f7941d", 390, 500, "fonts/35_Karine aime les Chocolats_2.ttf"));
        // The only entry whose text has three lines, from two \n breaks.
        models.add(new HNYTextModel(2, "Your \n Name \n Here", 22, "#000000",
                460, 380, "fonts/36_Cylburn.ttf", "", 0, "#000000", 0, 0,
                "fonts/36_Cylburn.ttf"));
        models.add(new HNYTextModel(2, "Your Name \n Here",28, "#ffffff", 370,
                450, "fonts/37_Damion-Regular_1.ttf", "", 0, "#ffffff", 0, 0,
                "fonts/37_Damion-Regular_1.ttf"));
        models.add(new HNYTextModel(2, "Your Name \n Here", 18, "#1a237e", 230,
                400, "fonts/38_DigoryDoodlesPS.ttf", "", 0, "#1a237e", 0, 0,
                "fonts/38_DigoryDoodlesPS.ttf"));
        models.add(new HNYTextModel(2, "Your Name \n Here", 25, "#7a3031", 370,
                225, "fonts/39_DobkinScript.ttf", "", 0, "#7a3031", 0, 0,
                "fonts/39_DobkinScript.ttf"));
        // Last entry, index 39; the prefixes run from 1_ to 40_ without gaps.
        models.add(new HNYTextModel(2, "Your Name \n Here", 25, "#4d4365", 280,
                520, "fonts/40_FORTE_1.TTF", "", 0, "#4d4365", 0, 0,
                "fonts/40_FORTE_1.TTF"));
    }
}
