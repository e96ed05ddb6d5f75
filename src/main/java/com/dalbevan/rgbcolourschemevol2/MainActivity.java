/*
 * Generates rows of opaque colours by arithmetic on packed ARGB integers (primary ramps,
 * white-to-colour-to-black gradients, wrapped channel rotations and HSL-based pairs) and shows
 * each row as a horizontal strip of tappable tiles. onCreate fills a fixed colour list at once,
 * then posts the activity itself as a Runnable. run() picks a generator family from string
 * resources; each step adds one batch to linearLayoutMain, raises sequence and re-posts itself
 * after a second until the switch reaches its default case. Tapping a tile loads its hex value
 * into an editor; a main-list tile also becomes currentColourView and raises the edit panel, whose
 * OK button recolours that tile and copies its row into the palette strip. Ad views are registered
 * with a manager that follows the activity's resume, pause and destroy.
 */
package com.dalbevan.rgbcolourschemevol2;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.dalbevan.common.MyAdViewManager;

import java.util.Vector;

public class MainActivity extends Activity implements Runnable{

    /**
     * Gets the edit panel's ad view in onCreate and is passed resume, pause and destroy from the
     * lifecycle methods.
     */
    MyAdViewManager myAdViewManager;

    /**
     * Created in onCreate. run() is posted on it, the RGB generators re-post it, and onDestroy
     * removes any pending post.
     */
    Handler handler;
    /**
     * Step index for the timed generators: reset to 0 in onCreate and raised by one after each
     * batch. It is left alone once the default case is reached, which ends the re-posting.
     */
    int sequence;

    ScrollView scrollViewMain;
    /**
     * Template views: removed from linearLayoutMain in onCreate but kept, so each generated row
     * and tile can copy their layout parameters and text.
     */
    LinearLayout linearLayoutDefault;
    TextView textViewDefault;
    LinearLayout linearLayoutMain;

    /**
     * Strip rebuilt by the OK button with one plain tile per colour of the edited row.
     */
    LinearLayout linearLayoutPalette;
    /**
     * Edit panel raised when a main-list tile is tapped.
     */
    RelativeLayout relativeLayoutPickColour;
    EditText editTextColour;
    TextView textViewDisplayEditColour;
    /**
     * Tile the OK button recolours; it is set only by ColourView.onClick for tiles in
     * linearLayoutMain.
     */
    ColourView currentColourView;

    /**
     * Outer instance for the anonymous listeners, where this would refer to the listener itself.
     */
    MainActivity thisMainActivity;

    /**
     * Bit offsets for packing ARGB into an int: alpha in bits 24 to 31, red 16 to 23, green 8 to
     * 15, blue 0 to 7.
     */
    public static final int SHIFT_FOR_ALPHA = 0x18;
    public static final int SHIFT_FOR_RED = 0x10;
    public static final int SHIFT_FOR_GREEN = 0x8;
    public static final int SHIFT_FOR_BLUE = 0x0;

    /**
     * 256, the number of levels of one channel. The five-argument generatePrimaryTransition
     * divides it by a small count to get a step, so 4 gives 64.
     */
    public static final int COLOR_COMPONENT_BITWISE = 0x100;

    /**
     * Channel range 0 to 255; MAX also serves as the 0xFF mask when unpacking a channel.
     */
    public static final int COLOR_COMPONENT_MIN = 0x0;
    public static final int COLOR_COMPONENT_MAX = 0xFF;

    /**
     * When true, run() adds the fixed debug() sample once instead of the timed palette sequence.
     */
    boolean isDebug = false;

    /**
     * Tile holding one colour and acting as its own click listener. The constructor and setColour
     * keep the colour field equal to the background.
     */
    private class ColourView extends TextView implements View.OnClickListener{
        int colour;

        public ColourView(Context context, int colour){
            super(context);
            this.colour = colour;
            this.setBackgroundColor(colour);
            this.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Integer.toHexString drops leading zeros, so an opaque colour gives eight digits:
            // 0xFFFF8000 shows as FFFF8000. Setting the text also fires the editor's TextWatcher.
            editTextColour.setText(Integer.toHexString(colour).toUpperCase());
            textViewDisplayEditColour.setBackgroundColor(colour);
            // The tile's parent is its row, and the row's parent is the list it was added to. Only
            // tiles in linearLayoutMain become the edit target and raise the edit panel. Tiles in
            // the colour list built in onCreate only load their value into the editor.
            if( ((LinearLayout)v.getParent().getParent()).getId() == R.id.linearLayoutMain ) {
                currentColourView = (ColourView) v;
                // bringToFront lifts the edit panel above its siblings in their parent; the
                // screens are switched this way throughout this class.
                relativeLayoutPickColour.bringToFront();
            }
        }

        public void setColour(int colour) {
            this.colour = colour;
            this.setBackgroundColor(colour);
        }
    }

    /**
     * Packs four channel values with no masking, so each must be in 0 to 255 or it spills into the
     * next channel. mixColour(255, 255, 128, 0) gives 0xFFFF8000, a negative int because alpha
     * fills the sign bit.
     */
    private int mixColour(int alpha, int red, int green, int blue){
        return (alpha << SHIFT_FOR_ALPHA) | (red << SHIFT_FOR_RED) | (green << SHIFT_FOR_GREEN) | (blue << SHIFT_FOR_BLUE);
    }

    /**
     * Builds one row ramping between two channels, alpha always FF. The first loop raises the
     * channel at shiftForMax from 0 by deltaMax while below colorComponentMax, holding the other
     * at colorComponentMin. The second lowers the channel at shiftForMin from colorComponentMax
     * toward 0 with the first channel at max. Trace (255, red, 64, 255, green, 64): FFFF0000,
     * FFFF4000, FFFF8000, FFFFC000, FFFFFF00, FFBFFF00, FF7FFF00, FF3FFF00, then FF00FF00, nine
     * colours. A zero delta skips its loop.
     */
    private int[][] generatePrimaryTransition(int colorComponentMin, int shiftForMinColorComponent, int deltaMinColorComponent, int colorComponentMax, int shiftForMaxColorComponent, int deltaMaxColorComponent){
        Vector<Integer> colourList = new Vector<Integer>();

        if ( deltaMaxColorComponent > 0 ) {
            for (int i = 0; i < colorComponentMax; i = i + deltaMaxColorComponent) {
                colourList.add(new Integer((colorComponentMin << shiftForMinColorComponent) | 0xFF000000 | (i << shiftForMaxColorComponent)));
            }
        }
        if ( deltaMinColorComponent > 0 ) {
            // The loop stops at the last value at or above 0, e.g. 63 for a delta of 64. The next
            // line then appends the colour with this channel at 0 and the other at max.
            for (int i = colorComponentMax; i >= 0; i = i - deltaMinColorComponent) {
                colourList.add(new Integer((i << shiftForMinColorComponent) | 0xFF000000 | (colorComponentMax << shiftForMaxColorComponent)));
            }
            colourList.add(new Integer((colorComponentMax << shiftForMaxColorComponent) | 0xFF000000));
        } else {
            // With no downward ramp, this closes the upward ramp with its endpoint, both channels
            // at their given levels, because the first loop stops below colorComponentMax.
            colourList.add(new Integer(((colorComponentMin << shiftForMinColorComponent) | 0xFF000000 | (colorComponentMax << shiftForMaxColorComponent) )));
        }

        int[] colour = new int[colourList.size()];
        for(int i = 0; i < colourList.size(); i++){
            colour[i] = colourList.get(i).intValue();
        }

        // Returned as a one-row 2D array so the result can go straight to addPalette; combining
        // callers take element [0].
        return new int[][]{colour};
    }

    /**
     * Counts below 16 become a step: 4 gives 256 / 4 = 64 and 8 gives 32. Values of 16 or more are
     * used as the step unchanged, and 0 throws ArithmeticException. The same step drives both
     * ramps.
     */
    private int[][] generatePrimaryTransition(int colorComponentMin, int shiftForMinColorComponent, int colorComponentMax, int shiftForMaxColorComponent, int totalNumberOfDivision){
        if ( totalNumberOfDivision < 16 ) {
            totalNumberOfDivision = COLOR_COMPONENT_BITWISE / totalNumberOfDivision;
        }

        return generatePrimaryTransition(colorComponentMin, shiftForMinColorComponent, totalNumberOfDivision, colorComponentMax, shiftForMaxColorComponent, totalNumberOfDivision);
    }

    /**
     * For each primaryRGBColourWheel row this builds two rows, giving six for the red-green,
     * green-blue and blue-red pairs. The argument goes to the six-argument overload, so it is a
     * step, not a count. With 64 the red-green pair gives FFFF0000, FFFF4000, FFFF8000, FFFFC000,
     * FFFFFF00, then FFFFFF00, FFBFFF00, FF7FFF00, FF3FFF00, FF00FF00.
     */
    private int[][] generateAllPrimaryTransition(int totalNumberOfDivision){
        Vector<int[]> colourScheme = new Vector<int[]>();
        for(int i = 0; i < primaryRGBColourWheel.length; i++){
            //(c1 max, c2 00) -> (c1 max, c2 max)
            colourScheme.add(generatePrimaryTransition(primaryRGBColourWheel[i][2], primaryRGBColourWheel[i][3], 0, primaryRGBColourWheel[i][4], primaryRGBColourWheel[i][5], totalNumberOfDivision)[0]);
            //(c1 max, c2 max) -> (c1 00, c2 max)
            colourScheme.add(generatePrimaryTransition(primaryRGBColourWheel[i][2], primaryRGBColourWheel[i][3], totalNumberOfDivision, primaryRGBColourWheel[i][4], primaryRGBColourWheel[i][5], 0)[0]);
        }
        int[][] colour = new int[colourScheme.size()][];
        for(int i = 0; i < colourScheme.size(); i++){
            colour[i] = colourScheme.get(i);
        }
        return colour;
    }

    /**
     * Two rows per wheel entry for one channel alone: the first ramps the channel named by column
     * 3 up from 0 and ends at full, and the second ramps it down from full. Java uses only the low
     * five bits of an int shift distance, so a shift of COLOR_COMPONENT_MAX (255) acts as 31. The
     * bit it sets lies inside the 0xFF000000 already ORed in, so the second row ends with opaque
     * black.
     */
    private int[][] generateAllPrimaryGradient(int totalNumberOfDivision){
        Vector<int[]> colourScheme = new Vector<int[]>();
        for(int i = 0; i < primaryRGBColourWheel.length; i++){
            //c1 00 -> c1 max
            colourScheme.add(generatePrimaryTransition(primaryRGBColourWheel[i][2], COLOR_COMPONENT_MAX, COLOR_COMPONENT_MIN, primaryRGBColourWheel[i][2], primaryRGBColourWheel[i][3], totalNumberOfDivision)[0]);
            //c1 max -> c1 00
            colourScheme.add(generatePrimaryTransition(primaryRGBColourWheel[i][2], primaryRGBColourWheel[i][3], totalNumberOfDivision, primaryRGBColourWheel[i][2], COLOR_COMPONENT_MAX, COLOR_COMPONENT_MIN)[0]);
        }
        int[][] colour = new int[colourScheme.size()][];
        for(int i = 0; i < colourScheme.size(); i++){
            colour[i] = colourScheme.get(i);
        }
        return colour;
    }

    /**
     * Alpha is dropped; the three channels are unpacked with the 0xFF mask.
     */
    private int[][] generateColourGradient(int colourRGBA, int totalNumberOfSlice){
        return generateColourGradient((colourRGBA >> SHIFT_FOR_RED) & COLOR_COMPONENT_MAX, (colourRGBA >> SHIFT_FOR_GREEN) & COLOR_COMPONENT_MAX, (colourRGBA >> SHIFT_FOR_BLUE) & COLOR_COMPONENT_MAX, totalNumberOfSlice);
    }
    /**
     * Returns tints from white toward the colour, then the colour and its shades toward black.
     * Trace 0xFF7F7F7F with 8 slices: half is 4, the tint step (255-127)/4 = 32 gives DF, BF, 9F,
     * and the shade step 127/4 = 31 gives 7F, 60, 41, 22. That makes seven greys, neither pure
     * white nor black. A slice count below 2 divides by zero, and an odd count acts as one less.
     */
    private int[][] generateColourGradient(int red, int green, int blue, int totalNumberOfSlice){
        Vector<Integer> colourList = new Vector<Integer>();

        totalNumberOfSlice = totalNumberOfSlice / 2;

        //max -> colour
        int redDelta = (COLOR_COMPONENT_MAX - red) / totalNumberOfSlice;
        int greenDelta = (COLOR_COMPONENT_MAX - green) / totalNumberOfSlice;
        int blueDelta = (COLOR_COMPONENT_MAX - blue) / totalNumberOfSlice;
        // Runs from half-1 down to 1, so white itself (i = half) and the base colour (i = 0) are
        // left out; the base comes first in the next loop.
        for(int i = totalNumberOfSlice - 1; i > 0; i--){
            colourList.add(new Integer(mixColour(COLOR_COMPONENT_MAX, redDelta * i + red, greenDelta * i + green, blueDelta * i + blue)));
        }
        redDelta = red / totalNumberOfSlice;
        greenDelta = green / totalNumberOfSlice;
        blueDelta = blue / totalNumberOfSlice;
        for(int i = 0; i < totalNumberOfSlice; i++){
            colourList.add(new Integer(mixColour(COLOR_COMPONENT_MAX, red - redDelta * i, green - greenDelta * i, blue - blueDelta * i)));
        }

        int[] colour = new int[colourList.size()];
        for(int i = 0; i < colourList.size(); i++){
            colour[i] = colourList.get(i).intValue();
        }

        return new int[][]{colour};
    }

    /**
     * Each row of colour supplies its first element as the base, giving one gradient row per base
     * colour in the same order.
     */
    private int[][] generateAllColourGradient(int colour[][], int totalNumberOfSlice) {
        int[][] colourScheme = new int[colour.length][];
        for(int i = 0; i < colour.length; i++){
            colourScheme[i] = generateColourGradient(colour[i][0], totalNumberOfSlice)[0];
        }
        return colourScheme;
    }

    /**
     * Each row describes a channel pair: columns 2 and 3 hold the first channel's level and shift,
     * columns 4 and 5 the second's. The generators read only columns 2 to 5.
     */
    int primaryRGBColourWheel[][] = new int[][]{
            {COLOR_COMPONENT_MAX, COLOR_COMPONENT_MIN, COLOR_COMPONENT_MAX, SHIFT_FOR_RED, COLOR_COMPONENT_MAX, SHIFT_FOR_GREEN},
            {COLOR_COMPONENT_MAX, SHIFT_FOR_RED, COLOR_COMPONENT_MAX, SHIFT_FOR_GREEN, COLOR_COMPONENT_MAX, SHIFT_FOR_BLUE},
            {COLOR_COMPONENT_MAX, SHIFT_FOR_GREEN, COLOR_COMPONENT_MAX, SHIFT_FOR_BLUE, COLOR_COMPONENT_MAX, SHIFT_FOR_RED}
    };

    /**
     * Twelve opaque base hues, each in a one-element row because generateAllColourGradient reads
     * column 0.
     */
    int basicColourWheel[][] = new int[][]{
            {0xFFFF0000},
            {0xFFFF7400},
            {0xFFFFAA00},
            {0xFFFFD300},
            {0xFFFFFF00},
            {0xFF9FEE00},
            {0xFF00CC00},
            {0xFF009999},
            {0xFF1240AB},
            {0xFF3914AF},
            {0xFF7109AA},
            {0xFFCD0074}
    };

    /**
     * Opaque base colours, one per row, for the channel-rotation and transition generators of the
     * RGB sequence.
     */
    int basicRGBColour[] [] = new int[][]{
            {0xFFFF80C0},
            {0xFFFF8080},
            {0xFFFF8040},
            {0xFFFF8000},
            {0xFFFF0080},
            {0xFFFF0000},
            {0xFF804040},
            {0xFF804000},
            {0xFF800040},
            {0xFF800000},
            {0xFF400000},
            {0xFFFFFF80},
            {0xFFFFFF00},
            {0xFF80FF00},
            {0xFF808040},
            {0xFF808000},
            {0xFF80FF80},
            {0xFF00FF80},
            {0xFF00FF40},
            {0xFF00FF00},
            {0xFF008040},
            {0xFF008000},
            {0xFF004000},
            {0xFF80FFFF},
            {0xFF408080},
            {0xFF00FFFF},
            {0xFF0080FF},
            {0xFF0080C0},
            {0xFF008080},
            {0xFF004080},
            {0xFF004040},
            {0xFF8080FF},
            {0xFF8080C0},
            {0xFF8000FF},
            {0xFF400080},
            {0xFF0000FF},
            {0xFF0000A0},
            {0xFF000080},
            {0xFF000040},
            {0xFFFF80FF},
            {0xFFFF00FF},
            {0xFF800080},
            {0xFF400040}
    };
    /**
     * Non-RGB path: adds a gradient row for each of the twelve hues and one grey row. It does not
     * re-post, so it runs once.
     */
    private void generatePalette(){
        addPalette(generateAllColourGradient(basicColourWheel, 8));
        addPalette(generateColourGradient(0xFF7F7F7F, 8));
    }

    int manualColour[][] = new int[][]{
            {0xFFFF0000, 0xFF00FF00, 0xFF0000FF},
            {0xFFFFC0C0, 0xFFFF8080, 0xFFFF4040, 0xFFFF0000, 0xFFC00000, 0xFF800000, 0xFF400000}
    };
    /**
     * Joins the red-green, green-blue and blue-red ramps into one hue circle, one colour per row
     * so generateAllColourGradient can read column 0. totalNumberOfSlice is the step, not a count.
     * Each segment's last entry is dropped because the next segment starts with that pure primary.
     * With step 64 each segment gives nine colours and keeps eight, 24 rows; with 32 it keeps
     * sixteen, 48 rows.
     */
    private int[][] generateRGBColourWheel(int totalNumberOfSlice){
        Vector<Integer> colourList = new Vector<Integer>();

        int colour[][] = generatePrimaryTransition(COLOR_COMPONENT_MAX, SHIFT_FOR_RED, totalNumberOfSlice, COLOR_COMPONENT_MAX, SHIFT_FOR_GREEN, totalNumberOfSlice);
        for(int i = 0; i < colour[0].length - 1; i++){
            colourList.add(new Integer(colour[0][i]));
        }

        colour = generatePrimaryTransition(COLOR_COMPONENT_MAX, SHIFT_FOR_GREEN, totalNumberOfSlice, COLOR_COMPONENT_MAX, SHIFT_FOR_BLUE, totalNumberOfSlice);
        for(int i = 0; i < colour[0].length - 1; i++){
            colourList.add(new Integer(colour[0][i]));
        }

        colour = generatePrimaryTransition(COLOR_COMPONENT_MAX, SHIFT_FOR_BLUE, totalNumberOfSlice, COLOR_COMPONENT_MAX, SHIFT_FOR_RED, totalNumberOfSlice);
        for(int i = 0; i < colour[0].length - 1; i++){
            colourList.add(new Integer(colour[0][i]));
        }

        int[][] colourScheme = new int[colourList.size()][1];
        for(int i = 0; i < colourList.size(); i++){
            colourScheme[i][0] = colourList.get(i).intValue();
        }
        return colourScheme;
    }

    /**
     * Rotates each channel of colorRGBA through the full range in totalNumberOfDivision steps of
     * 256/totalNumberOfDivision. Each channel is offset by its level times the step and wrapped
     * modulo 256. Trace 0xFFA04070, levels (1,0,0), 4 divisions, step 64: i = 0 gives E0 40 70,
     * and i = 1 gives red (2*64+160)%256 = 20, then 80, B0. Zero divisions throws. More than 256
     * makes the step 0, so every entry is the base colour.
     */
    private int[][] generateRGBColour001(int colorRGBA, int redLevel, int greenLevel, int blueLevel, int totalNumberOfDivision){
        Vector<Integer> colourList = new Vector<Integer>();

        int colourRed = (colorRGBA >> SHIFT_FOR_RED) & COLOR_COMPONENT_MAX;
        int colourGreen = (colorRGBA >> SHIFT_FOR_GREEN) & COLOR_COMPONENT_MAX;
        int colourBlue = (colorRGBA >> SHIFT_FOR_BLUE) & COLOR_COMPONENT_MAX;

        int division = (COLOR_COMPONENT_MAX + 1)/ totalNumberOfDivision;

        for(int i = 0; i < totalNumberOfDivision; i++){
            colourList.add(new Integer(mixColour(COLOR_COMPONENT_MAX,
                    ((i + redLevel) * division + colourRed + (COLOR_COMPONENT_MAX + 1)) % (COLOR_COMPONENT_MAX + 1),
                    ((i + greenLevel) * division + colourGreen + (COLOR_COMPONENT_MAX + 1)) % (COLOR_COMPONENT_MAX + 1),
                    ((i + blueLevel) * division + colourBlue + (COLOR_COMPONENT_MAX + 1)) % (COLOR_COMPONENT_MAX + 1)
            )));
        }

        int[] colour = new int[colourList.size()];
        for(int i = 0; i < colourList.size(); i++){
            colour[i] = colourList.get(i).intValue();
        }

        return new int[][]{colour};
    }

    /**
     * Rows are grouped by base colour, then by count, at index totalNumberOfDivision.length * i +
     * j. With a one-element count array, as generateRGBPalette passes, there is one row per base
     * colour.
     */
    private int[][] generateAllRGBColour001(int[][] colorRGBA, int redLevel, int greenLevel, int blueLevel, int[] totalNumberOfDivision){
        int[][] colourScheme = new int[colorRGBA.length * totalNumberOfDivision.length][];
        for(int i = 0; i < colorRGBA.length; i++){
            for(int j = 0; j < totalNumberOfDivision.length; j++) {
                colourScheme[totalNumberOfDivision.length * i + j] = generateRGBColour001(colorRGBA[i][0], redLevel, greenLevel, blueLevel, totalNumberOfDivision[j])[0];
            }
        }

        return colourScheme;
    }

    /**
     * Orders the pair by signed int value, so for two opaque colours the smaller RGB comes first.
     * The first half steps from colour1 toward colour2 by difference/half per channel and stops
     * short of colour2. The second half starts at colour2 and steps by (256 - difference)/half
     * modulo 256, wrapping round toward colour1. Trace 0xFFFFFF00 and 0xFF00FFFF with 4: steps
     * (127, 0, -127) give 00FFFF, 7FFF80, then steps (0, 128, 255) give FFFF00, FF7FFF; integer
     * division truncates -255/2 to -127.
     */
    private int[][] generateRGBColourTransition(int colourRGBA1, int colourRGBA2, int totalNumberOfDivision){
        Vector<Integer> colourList = new Vector<Integer>();

        int colour1,colour2;
        if ( colourRGBA1 > colourRGBA2 ) {
            colour1 = colourRGBA2;
        } else {
            colour1 = colourRGBA1;
        }
        if ( colourRGBA1 > colourRGBA2 ) {
            colour2 = colourRGBA1;
        } else {
            colour2 = colourRGBA2;
        }

        // Row length is 2 * half, so an odd count yields one colour fewer and a count below 2
        // divides by zero.
        int division = totalNumberOfDivision / 2;

        int colour1Red = (colour1 >> SHIFT_FOR_RED) & COLOR_COMPONENT_MAX;
        int colour1Green = (colour1 >> SHIFT_FOR_GREEN) & COLOR_COMPONENT_MAX;
        int colour1Blue = (colour1 >> SHIFT_FOR_BLUE) & COLOR_COMPONENT_MAX;

        int colour2Red = (colour2 >> SHIFT_FOR_RED) & COLOR_COMPONENT_MAX;
        int colour2Green = (colour2 >> SHIFT_FOR_GREEN) & COLOR_COMPONENT_MAX;
        int colour2Blue = (colour2 >> SHIFT_FOR_BLUE) & COLOR_COMPONENT_MAX;

        int redDiv = (colour2Red - colour1Red) / division;
        int greenDiv = (colour2Green - colour1Green) / division;
        int blueDiv = (colour2Blue - colour1Blue) / division;

        //colour1->colour2
        for(int i = 0; i < division; i++){
            colourList.add(new Integer(mixColour(
                    COLOR_COMPONENT_MAX,
                    colour1Red + i * redDiv,
                    colour1Green + i * greenDiv,
                    colour1Blue + i * blueDiv
            )));
        }

        // A negative difference gives a step above 255, e.g. 256 - (-255) = 511 halved to 255. The
        // modulo below keeps each channel in range.
        redDiv = (COLOR_COMPONENT_MAX + 1 - (colour2Red - colour1Red)) / division;
        greenDiv = (COLOR_COMPONENT_MAX + 1 - (colour2Green - colour1Green)) / division;
        blueDiv = (COLOR_COMPONENT_MAX + 1 - (colour2Blue - colour1Blue)) / division;
        //colour2->colour1
        for(int i = 0; i < division; i++){
            colourList.add(new Integer(mixColour(
                    COLOR_COMPONENT_MAX,
                    (colour2Red + i * redDiv + (COLOR_COMPONENT_MAX + 1)) % (COLOR_COMPONENT_MAX + 1),
                    (colour2Green + i * greenDiv + (COLOR_COMPONENT_MAX + 1)) % (COLOR_COMPONENT_MAX + 1),
                    (colour2Blue + i * blueDiv + (COLOR_COMPONENT_MAX + 1)) % (COLOR_COMPONENT_MAX + 1)
            )));
        }

        int[] colour = new int[colourList.size()];
        for(int i = 0; i < colourList.size(); i++){
            colour[i] = colourList.get(i).intValue();
        }

        return new int[][]{colour};
    }
    /**
     * Pairs each base colour with its channels rotated: new red is the old blue, green the old
     * red, blue the old green. For example, 0xFFFF8000 is paired with 0xFF00FF80.
     */
    private int[][] generateAllRGBColourTransition(int[][] colour, int totalNumberOfDivision){
        int[][] colourScheme = new int[colour.length][];
        for(int i = 0; i < colour.length; i++){
            colourScheme[i] = generateRGBColourTransition(
                    colour[i][0],
                    mixColour(
                            COLOR_COMPONENT_MAX,
                            (colour[i][0] >> SHIFT_FOR_BLUE) & COLOR_COMPONENT_MAX,
                            (colour[i][0] >> SHIFT_FOR_RED) & COLOR_COMPONENT_MAX,
                            (colour[i][0] >> SHIFT_FOR_GREEN) & COLOR_COMPONENT_MAX
                    ), totalNumberOfDivision)[0];
        }
        return colourScheme;
    }

    /**
     * Per-channel mean including alpha, rounded down. Each channel is unpacked with the mask
     * first, so the sign of the packed int does not matter.
     */
    private int averageColour(int colour1, int colour2){
        return mixColour(
                (((colour1 >> SHIFT_FOR_ALPHA) & COLOR_COMPONENT_MAX) + ((colour2 >> SHIFT_FOR_ALPHA) & COLOR_COMPONENT_MAX))/2,
                (((colour1 >> SHIFT_FOR_RED) & COLOR_COMPONENT_MAX) + ((colour2 >> SHIFT_FOR_RED) & COLOR_COMPONENT_MAX))/2,
                (((colour1 >> SHIFT_FOR_GREEN) & COLOR_COMPONENT_MAX) + ((colour2 >> SHIFT_FOR_GREEN) & COLOR_COMPONENT_MAX))/2,
                (((colour1 >> SHIFT_FOR_BLUE) & COLOR_COMPONENT_MAX) + ((colour2 >> SHIFT_FOR_BLUE) & COLOR_COMPONENT_MAX))/2);
    }

    /**
     * Rotates the other way from generateAllRGBColourTransition: new red is the old green, green
     * the old blue, blue the old red. generateRGBColourTransition yields only even lengths, so an
     * odd count is built one larger and entries 1 and 2 are merged into their average. A count of
     * 5 builds e0 to e5 and returns e0, avg(e1,e2), e3, e4, e5. An odd count must be at least 3
     * for the shorter array to hold index 1.
     */
    private int[][] generateAllRGBColourTransitionVol2(int[][] colour, int totalNumberOfDivision){
        int adjustedNumberOfDivision = totalNumberOfDivision;
        int isOdd = totalNumberOfDivision % 2;
        if ( isOdd != 0 ) {
            adjustedNumberOfDivision = totalNumberOfDivision + 1;
        }

        int[][] colourScheme = new int[colour.length][];
        for(int i = 0; i < colour.length; i++){
            colourScheme[i] = generateRGBColourTransition(
                    colour[i][0],
                    mixColour(
                            COLOR_COMPONENT_MAX,
                            (colour[i][0] >> SHIFT_FOR_GREEN) & COLOR_COMPONENT_MAX,
                            (colour[i][0] >> SHIFT_FOR_BLUE) & COLOR_COMPONENT_MAX,
                            (colour[i][0] >> SHIFT_FOR_RED) & COLOR_COMPONENT_MAX
                    ), adjustedNumberOfDivision)[0];

            if ( totalNumberOfDivision != adjustedNumberOfDivision ) {
                //replace transition colour
                int[] updatedColourScheme = new int[totalNumberOfDivision];
                updatedColourScheme[0] = colourScheme[i][0];
                updatedColourScheme[1] = averageColour(colourScheme[i][1], colourScheme[i][2]);
                for(int j = 2; j < updatedColourScheme.length; j++) {
                    updatedColourScheme[j] = colourScheme[i][j + 1];
                }
                colourScheme[i] = updatedColourScheme;
            }
        }
        return colourScheme;
    }

    /**
     * One colour per row at hues 0, hueDelta, 2*hueDelta and so on below 240. hueDelta 10 gives 24
     * rows, above 240 none, and zero throws.
     */
    private int[][] generateAllHSLColours(int hueDelta, int saturation, int luminance){
        int colourScheme[][] = new int[240 / hueDelta][1];
        for(int i = 0; i < colourScheme.length; i++){
            colourScheme[i][0] = mixHSLColour(i * hueDelta, saturation, luminance);
        }

        return colourScheme;
    }

    // Hue, saturation and luminance are on a 0-240 scale
    private int mixHSLColour(int hue, int saturation, int luminance) {
        // Hue is split into 40-wide sectors: each channel is full over 80 units, zero over 80, and
        // ramps linearly across the two 40-unit gaps. Hue 20 gives red 255, green 20/40*255 = 127,
        // blue 0. Luminance then moves the colour toward white above 120 and toward black below
        // it. Saturation below 240 blends each channel toward a grey level that luminance moves
        // the same way.
        int red,green,blue;

        // Hue is clamped to 0..239, not wrapped, so 240 or more gives the colour of 239.
        if (hue > 239) hue = 239;
        else if (hue<0) hue=0;

        if (luminance > 240) luminance = 240;
        else if (luminance < 0) luminance = 0;

        if (saturation > 240) saturation = 240;
        else if (saturation <= 0) saturation = 0;

        if (hue > 40 && hue < 200) {
            if (hue >= 80 && hue <= 160) {
                red = 0;
            } else if (hue < 80) {
                red = (int) ((80 - hue) / 40.0f * 255.0f);
            } else {
                red = (int) ((hue - 160) / 40.0f * 255.0f);
            }
        } else {
            red = COLOR_COMPONENT_MAX;
        }

        if (hue >= 40 && hue <= 120) {
            green = COLOR_COMPONENT_MAX;
        } else {
            if (hue >= 160 && hue <= 240) {
                green = 0;
            } else if (hue > 120 && hue < 160) {
                green = (int) ((160 - hue) / 40.0f * 255.0f);
            } else {
                green = (int) (hue / 40.0f * 255.0f);
            }
        }

        if (hue >= 120 && hue <= 200) {
            blue = COLOR_COMPONENT_MAX;
        } else {
            if (hue >= 0 && hue <= 80) {
                blue = 0;
            } else if (hue > 200 && hue < 240) {
                blue = (int) ((240 - hue) / 40.0f * 255.0f);
            } else {
                blue = (int) ((hue - 80) / 40.0f * 255.0f);
            }
        }

        // Grey level the colour fades towards as saturation drops
        int grey = 127;

        // Above 120, each channel and the grey move toward 255 by (luminance-120)/120 of the gap.
        // Luminance 180 halves the gap, making grey 127 + 64 = 191, and 240 gives white. Below 120
        // all are scaled by luminance/120, reaching black at 0. Exactly 120 leaves them unchanged.
        if (luminance > 120) {
            float chromaByLum = (luminance - 120) / 120.0f;

            red = (int) (red + (COLOR_COMPONENT_MAX - red) * chromaByLum);
            green = (int) (green + (COLOR_COMPONENT_MAX - green) * chromaByLum);
            blue = (int) (blue + (COLOR_COMPONENT_MAX - blue) * chromaByLum);

            grey = (int) (grey + 128 * chromaByLum);
        } else if (luminance < 120) {
            float chromaByLum = luminance / 120.0f;
            red = (int) (red * chromaByLum);
            green = (int) (green * chromaByLum);
            blue = (int) (blue * chromaByLum);
            grey = (int) (grey * chromaByLum);
        }

        // Moves each channel toward grey by (240-saturation)/240 of the gap. Saturation 0 turns
        // every channel into grey, e.g. 0xFF7F7F7F at luminance 120. Each result lies between two
        // values in 0..255, so mixColour gets valid channels.
        if (saturation < 240) {
            float desaturation = (240 - saturation) / 240.0f;
            red = (int) (red > grey ? red - (red - grey) * desaturation : red + (grey - red) * desaturation);
            green = (int) (green > grey ? green - (green - grey) * desaturation : green + (grey - green) * desaturation);
            blue = (int) (blue > grey ? blue - (blue - grey) * desaturation : blue + (grey - blue) * desaturation);
        }

        return mixColour(COLOR_COMPONENT_MAX, red, green, blue);
    }

    /**
     * Makes 240/hueDelta rows, each a transition between two HSL colours with their own saturation
     * and luminance. The first is at hue i*hueDelta, the second convert hue units further, wrapped
     * within 0..239. Adding 240 first keeps a convert down to -240 non-negative. With hueDelta 10
     * and convert 20, row 23 pairs hue 230 with (230+240+20)%240 = 10. Odd counts are built one
     * larger and merged back as in the array overload.
     */
    private int[][] generateAllRGBColourTransitionVol2(int totalNumberOfDivision, int hueDelta, int saturation, int luminance, int convert, int saturation2, int luminance2){
        int adjustedNumberOfDivision = totalNumberOfDivision;
        int isOdd = totalNumberOfDivision % 2;
        if ( isOdd != 0 ) {
            adjustedNumberOfDivision = totalNumberOfDivision + 1;
        }

        int[][] colourScheme = new int[240 / hueDelta][];
        for(int i = 0; i < colourScheme.length; i++){
            colourScheme[i] = generateRGBColourTransition(
                    mixHSLColour(i * hueDelta, saturation, luminance),
                    mixHSLColour(    (i * hueDelta + 240 + convert) % 240, saturation2, luminance2),
                    adjustedNumberOfDivision)[0];

            if ( totalNumberOfDivision != adjustedNumberOfDivision ) {
                //replace transition colour
                int[] updatedColourScheme = new int[totalNumberOfDivision];
                updatedColourScheme[0] = colourScheme[i][0];
                updatedColourScheme[1] = averageColour(colourScheme[i][1], colourScheme[i][2]);
                for(int j = 2; j < updatedColourScheme.length; j++) {
                    updatedColourScheme[j] = colourScheme[i][j + 1];
                }
                colourScheme[i] = updatedColourScheme;
            }
        }
        return colourScheme;
    }

    private int[][] generateAllRGBColourTransitionVol2(int[] totalNumberOfDivision, int hueDelta, int saturation, int luminance, int convert, int saturation2, int luminance2){
        // This first call is made only to learn how many rows one block has, 240/hueDelta, which
        // does not depend on the count.
        int[][] colourScheme = new int[totalNumberOfDivision.length * generateAllRGBColourTransitionVol2(totalNumberOfDivision[0], hueDelta, saturation, luminance, convert, saturation2, luminance2).length][];
        // Blocks are ordered by count: with {4, 5, 3} and hueDelta 10, rows 0-23 hold four
        // colours, 24-47 five and 48-71 three.
        for(int i = 0; i < totalNumberOfDivision.length; i++) {
            int[][] generatedColourScheme = generateAllRGBColourTransitionVol2(totalNumberOfDivision[i], hueDelta, saturation, luminance, convert, saturation2, luminance2);
            for(int j = 0; j < generatedColourScheme.length; j++) {
                colourScheme[generatedColourScheme.length * i + j] = generatedColourScheme[j];
            }
        }
        return colourScheme;
    }


    /**
     * The partner is the base colour's own RGB with alpha FF, so for opaque input both ends match.
     * The first half repeats the colour, and the second shifts every channel by 256/2 = 128 modulo
     * 256. A count of 5 has half 2, giving c, c, c, c+128 per channel.
     */
    private int[][] generateRGBPattern001(int[][] colour){
        int[][] colourScheme = new int[colour.length][];
        for(int i = 0; i < colour.length; i++){
            colourScheme[i] = generateRGBColourTransition(
                colour[i][0],
                mixColour(
                    COLOR_COMPONENT_MAX,
                    (colour[i][0] >> SHIFT_FOR_RED    ) & COLOR_COMPONENT_MAX,
                    (colour[i][0] >> SHIFT_FOR_GREEN    ) & COLOR_COMPONENT_MAX,
                    (colour[i][0] >> SHIFT_FOR_BLUE    ) & COLOR_COMPONENT_MAX
                ), 5)[0];
        }
        return colourScheme;
    }

    /**
     * Handles one step of the RGB sequence per run() call. Each case adds its batch to
     * linearLayoutMain, then sequence is raised and run() re-posted after 1000 ms. Once sequence
     * passes 11 the default case sets fWait, nothing is re-posted and the chain stops. Cases 2 to
     * 11 differ only in the channel levels, each adding rows for 4, 5 and 3 divisions. A level of
     * 2 with 4 divisions starts that channel 128 further round.
     */
    private void generateRGBPalette(){
        boolean fWait = false;
        switch (sequence){
            case 0:
                addPalette(generateAllPrimaryTransition(64));
                addPalette(generateColourGradient(0xFF7F7F7F, 8));
                addPalette(generateAllColourGradient(generateRGBColourWheel(64), 8));
                break;
            case 1:
                addPalette(generateAllRGBColourTransition(basicRGBColour, 4));
                break;
            case 2:
                addPalette(generateAllRGBColour001(basicRGBColour, 0, 0, 0, new int[]{4}));
                addPalette(generateAllRGBColour001(basicRGBColour, 0, 0, 0, new int[]{5}));
                addPalette(generateAllRGBColour001(basicRGBColour, 0, 0, 0, new int[]{3}));
                break;
            case 3:
                addPalette(generateAllRGBColour001(basicRGBColour, 2, 0, 0, new int[]{4}));
                addPalette(generateAllRGBColour001(basicRGBColour, 2, 0, 0, new int[]{5}));
                addPalette(generateAllRGBColour001(basicRGBColour, 2, 0, 0, new int[]{3}));
                break;
            case 4:
                addPalette(generateAllRGBColour001(basicRGBColour, 0, 2, 0, new int[]{4}));
                addPalette(generateAllRGBColour001(basicRGBColour, 0, 2, 0, new int[]{5}));
                addPalette(generateAllRGBColour001(basicRGBColour, 0, 2, 0, new int[]{3}));
                break;
            case 5:
                addPalette(generateAllRGBColour001(basicRGBColour, 0, 0, 2, new int[]{4}));
                addPalette(generateAllRGBColour001(basicRGBColour, 0, 0, 2, new int[]{5}));
                addPalette(generateAllRGBColour001(basicRGBColour, 0, 0, 2, new int[]{3}));
                break;
            case 6:
                addPalette(generateAllRGBColour001(basicRGBColour, 2, 0, 2, new int[]{4}));
                addPalette(generateAllRGBColour001(basicRGBColour, 2, 0, 2, new int[]{5}));
                addPalette(generateAllRGBColour001(basicRGBColour, 2, 0, 2, new int[]{3}));
                break;
            case 7:
                addPalette(generateAllRGBColour001(basicRGBColour, 0, 2, 2, new int[]{4}));
                addPalette(generateAllRGBColour001(basicRGBColour, 0, 2, 2, new int[]{5}));
                addPalette(generateAllRGBColour001(basicRGBColour, 0, 2, 2, new int[]{3}));
                break;
            case 8:
                addPalette(generateAllRGBColour001(basicRGBColour, 2, 2, 0, new int[]{4}));
                addPalette(generateAllRGBColour001(basicRGBColour, 2, 2, 0, new int[]{5}));
                addPalette(generateAllRGBColour001(basicRGBColour, 2, 2, 0, new int[]{3}));
                break;
            case 9:
                addPalette(generateAllRGBColour001(basicRGBColour, 0, 1, 2, new int[]{4}));
                addPalette(generateAllRGBColour001(basicRGBColour, 0, 1, 2, new int[]{5}));
                addPalette(generateAllRGBColour001(basicRGBColour, 0, 1, 2, new int[]{3}));
                break;
            case 10:
                addPalette(generateAllRGBColour001(basicRGBColour, 2, 0, 1, new int[]{4}));
                addPalette(generateAllRGBColour001(basicRGBColour, 2, 0, 1, new int[]{5}));
                addPalette(generateAllRGBColour001(basicRGBColour, 2, 0, 1, new int[]{3}));
                break;
            case 11:
                addPalette(generateAllRGBColour001(basicRGBColour, 1, 2, 0, new int[]{4}));
                addPalette(generateAllRGBColour001(basicRGBColour, 1, 2, 0, new int[]{5}));
                addPalette(generateAllRGBColour001(basicRGBColour, 1, 2, 0, new int[]{3}));
                break;
            default:
                fWait = true;
                break;
        }

        if ( !fWait ) {
            sequence++;

            final int SPEEDMILLIS = 1000;
            handler.postDelayed(this, SPEEDMILLIS);
        }
    }

    /**
     * Uses the same stepping scheme as generateRGBPalette, with steps 0 to 9. In cases 2 to 9,
     * convert 20, 40 or 60 sets the hue distance to the partner colour, and the first saturation,
     * partner saturation and partner luminance vary between cases. The default case adds one grey
     * gradient row and stops the re-posting, so that row ends the list.
     */
    private void generateRGBPaletteVol2(){
        boolean fWait = false;

        int rgbColourWheel[][] = generateRGBColourWheel(32);

        switch (sequence){
            case 0:
                addPalette(generateAllPrimaryTransition(32));
                addPalette(generateColourGradient(0xFF7F7F7F, 10));
                addPalette(generateAllColourGradient(generateRGBColourWheel(32), 10));
                break;
            case 1:
                addPalette(generateAllRGBColourTransitionVol2(rgbColourWheel, 4));
                addPalette(generateAllRGBColourTransitionVol2(rgbColourWheel, 5));
                addPalette(generateAllRGBColourTransitionVol2(rgbColourWheel, 3));
                break;
            case 2:
                addPalette(generateAllRGBColourTransitionVol2(new int[]{4, 5, 3}, 10, 240, 120, 20, 240, 120));
                addPalette(generateAllRGBColourTransitionVol2(new int[]{4, 5, 3}, 10, 240, 120, 40, 240, 120));
                addPalette(generateAllRGBColourTransitionVol2(new int[]{4, 5, 3}, 10, 240, 120, 60, 240, 120));
                break;
            case 3:
                addPalette(generateAllRGBColourTransitionVol2(new int[]{4, 5, 3}, 10, 240, 120, 20, 240, 120));
                addPalette(generateAllRGBColourTransitionVol2(new int[]{4, 5, 3}, 10, 200, 120, 40, 240, 120));
                addPalette(generateAllRGBColourTransitionVol2(new int[]{4, 5, 3}, 10, 160, 120, 60, 240, 120));
                break;
            case 4:
                addPalette(generateAllRGBColourTransitionVol2(new int[]{4, 5, 3}, 10, 240, 120, 20, 210, 120));
                addPalette(generateAllRGBColourTransitionVol2(new int[]{4, 5, 3}, 10, 240, 120, 40, 180, 120));
                addPalette(generateAllRGBColourTransitionVol2(new int[]{4, 5, 3}, 10, 240, 120, 60, 150, 120));
                break;
            case 5:
                addPalette(generateAllRGBColourTransitionVol2(new int[]{4, 5, 3}, 10, 240, 120, 20, 210, 120));
                addPalette(generateAllRGBColourTransitionVol2(new int[]{4, 5, 3}, 10, 200, 120, 40, 180, 120));
                addPalette(generateAllRGBColourTransitionVol2(new int[]{4, 5, 3}, 10, 160, 120, 60, 150, 120));
                break;
            case 6:
                addPalette(generateAllRGBColourTransitionVol2(new int[]{4, 5, 3}, 10, 240, 120, 20, 240, 140));
                addPalette(generateAllRGBColourTransitionVol2(new int[]{4, 5, 3}, 10, 240, 120, 40, 240, 100));
                addPalette(generateAllRGBColourTransitionVol2(new int[]{4, 5, 3}, 10, 240, 120, 60, 240, 80));
                break;
            case 7:
                addPalette(generateAllRGBColourTransitionVol2(new int[]{4, 5, 3}, 10, 240, 120, 20, 240, 140));
                addPalette(generateAllRGBColourTransitionVol2(new int[]{4, 5, 3}, 10, 200, 120, 40, 240, 100));
                addPalette(generateAllRGBColourTransitionVol2(new int[]{4, 5, 3}, 10, 160, 120, 60, 240, 80));
                break;
            case 8:
                addPalette(generateAllRGBColourTransitionVol2(new int[]{4, 5, 3}, 10, 240, 120, 20, 210, 140));
                addPalette(generateAllRGBColourTransitionVol2(new int[]{4, 5, 3}, 10, 240, 120, 40, 180, 100));
                addPalette(generateAllRGBColourTransitionVol2(new int[]{4, 5, 3}, 10, 240, 120, 60, 150, 80));
                break;
            case 9:
                addPalette(generateAllRGBColourTransitionVol2(new int[]{4, 5, 3}, 10, 240, 120, 20, 210, 140));
                addPalette(generateAllRGBColourTransitionVol2(new int[]{4, 5, 3}, 10, 200, 120, 40, 180, 100));
                addPalette(generateAllRGBColourTransitionVol2(new int[]{4, 5, 3}, 10, 160, 120, 60, 150, 80));
                break;
            default:
                fWait = true;
                addPalette(generateColourGradient(0xFF7F7F7F, 8));
                break;
        }

        if ( !fWait ) {
            sequence++;

            final int SPEEDMILLIS = 1000;
            handler.postDelayed(this, SPEEDMILLIS);
        }
    }

    /**
     * Adds one sample of each generator to linearLayoutMain. It does not re-post, so it runs once
     * when isDebug is set.
     */
    private void debug() {
        addPalette(generateAllPrimaryGradient(64));

        addPalette(generatePrimaryTransition(COLOR_COMPONENT_MAX, SHIFT_FOR_RED, 0, COLOR_COMPONENT_MAX, SHIFT_FOR_GREEN, 64));
        addPalette(generatePrimaryTransition(COLOR_COMPONENT_MAX, SHIFT_FOR_RED, 64, COLOR_COMPONENT_MAX, SHIFT_FOR_GREEN, 0));
        addPalette(generatePrimaryTransition(COLOR_COMPONENT_MAX, SHIFT_FOR_RED, 16, COLOR_COMPONENT_MAX, SHIFT_FOR_GREEN, 16));

        addPalette(generateColourGradient(0xFFFFBF00, 8));
        addPalette(generateColourGradient(COLOR_COMPONENT_MAX, COLOR_COMPONENT_MIN, COLOR_COMPONENT_MIN, 8));
        addPalette(generateColourGradient(COLOR_COMPONENT_MIN, COLOR_COMPONENT_MAX, COLOR_COMPONENT_MIN, 8));
        addPalette(generateColourGradient(COLOR_COMPONENT_MIN, COLOR_COMPONENT_MIN, COLOR_COMPONENT_MAX, 8));

        addPalette(generateRGBColourTransition(0xFFA04070, 0xFFA080A0, 4));
        addPalette(generateRGBColourTransition(0xFFF04020, 0xFF2080A0, 4));
        addPalette(generateRGBColourTransition(0xFFFFFF00, 0xFF00FFFF, 4));

        addPalette(generateRGBColour001(0xFFA04070, 1, 0, 0, 4));
        addPalette(generateRGBColour001(0xFFA04070, 0, 1, 0, 4));
        addPalette(generateRGBColour001(0xFFA04070, 0, 0, 1, 4));
        addPalette(generateRGBColour001(0xFFA04070, 1, 3, 5, 4));
        addPalette(generateRGBColour001(0xFFA04070, 2, 4, 8, 4));
        addPalette(generateRGBColour001(0xFFA04070, 3, 6, 9, 4));

        addPalette(generateAllRGBColourTransitionVol2(4, 10, 240, 120, 20, 240, 120));
        addPalette(generateAllRGBColourTransitionVol2(4, 10, 240, 80, 20, 240, 120));
        addPalette(generateAllRGBColourTransitionVol2(4, 10, 240, 40, 20, 240, 120));
        addPalette(generateAllRGBColourTransitionVol2(4, 10, 240, 0, 20, 240, 120));
        addPalette(generateAllRGBColourTransitionVol2(4, 10, 240, 160, 20, 240, 120));
        addPalette(generateAllRGBColourTransitionVol2(4, 10, 240, 200, 20, 240, 120));
        addPalette(generateAllRGBColourTransitionVol2(4, 10, 240, 240, 20, 240, 120));
        addPalette(generateAllRGBColourTransitionVol2(4, 10, 240, 120, 20, 240, 120));
        addPalette(generateAllRGBColourTransitionVol2(4, 10, 180, 120, 20, 240, 120));
        addPalette(generateAllRGBColourTransitionVol2(4, 10, 120, 120, 20, 240, 120));
        addPalette(generateAllRGBColourTransitionVol2(4, 10, 60, 120, 20, 240, 120));
        addPalette(generateAllRGBColourTransitionVol2(4, 10, 0, 120, 20, 240, 120));
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        // Views are looked up before anything is generated because addPalette copies the two
        // template views' layout parameters and text. The templates are removed from
        // linearLayoutMain first, so only generated rows remain there.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        myAdViewManager = new MyAdViewManager();

        thisMainActivity = this;

        scrollViewMain = (ScrollView) findViewById(R.id.scrollViewMain);
        linearLayoutDefault = (LinearLayout)findViewById(R.id.linearLayoutDefault);
        textViewDefault = (TextView)findViewById(R.id.textViewDefault);

        linearLayoutMain = (LinearLayout)findViewById(R.id.linearLayoutMain);
        linearLayoutMain.removeView(linearLayoutDefault);
        linearLayoutMain.removeView(textViewDefault);

        linearLayoutPalette = (LinearLayout)findViewById(R.id.linearLayoutPalette);
        relativeLayoutPickColour = (RelativeLayout) findViewById(R.id.relativeLayoutPickColour);
        editTextColour = (EditText)findViewById(R.id.editTextColour);
        editTextColour.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Normalises the text to eight hex digits. Longer text keeps its first eight;
                // shorter text is left-padded from "FF000000", so missing alpha becomes FF and
                // missing high digits 0. "80FF00" becomes FF80FF00, "F00" becomes FF000F00, and
                // empty text becomes FF000000.
                String t = editTextColour.getText().toString().trim();
                if ( t.length() > 8 ) {
                    t = t.substring(0,8);
                } else if ( t.length() < 8 ) {
                    t = ("FF" + "000000").substring(0, 8 - t.length()) + t;
                }
                try {
                    // Parsed as a long because eight hex digits can exceed Integer.MAX_VALUE; the
                    // cast keeps the low 32 bits, so FFFF0000 becomes 0xFFFF0000. Invalid text
                    // only shows a toast and leaves the preview unchanged.
                    long c = Long.parseLong(t, 16);
                    textViewDisplayEditColour.setBackgroundColor( (int)c );
                } catch ( NumberFormatException e ) {
                    Toast.makeText(getApplicationContext(), R.string.invalid_hex_number, Toast.LENGTH_LONG).show();
                }
            }
        });
        // The listeners above read this field only when they fire, after onCreate has set it.
        textViewDisplayEditColour = (TextView)findViewById(R.id.textViewDisplayEditColour);

        Button buttonEditColourOK = (Button)findViewById(R.id.buttonEditColourOK);
        buttonEditColourOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same normalisation as the TextWatcher. currentColourView must already
                // be set by tapping a tile in linearLayoutMain. After invalid text the toast is
                // shown, but the palette strip is still rebuilt from the unchanged tile.
                String t = editTextColour.getText().toString().trim();
                if ( t.length() > 8 ) {
                    t = t.substring(0, 8);
                } else if ( t.length() < 8 ) {
                    t = ("FF" + "000000").substring(0, 8 - t.length()) + t;
                }
                try {
                    long c = Long.parseLong(t, 16);
                    currentColourView.setColour((int)c);
                } catch ( NumberFormatException e ) {
                    Toast.makeText(getApplicationContext(), R.string.invalid_hex_number, Toast.LENGTH_LONG).show();
                }
                linearLayoutPalette.bringToFront();
                linearLayoutPalette.removeAllViews();
                // The row is the tile's parent, and every child in it is a ColourView added by
                // addPalette. Each background is read back as the ColorDrawable that
                // setBackgroundColor installs.
                LinearLayout linearLayoutScheme = (LinearLayout)currentColourView.getParent();

                //Generate linearLayoutPalette
                for(int i = 0; i < linearLayoutScheme.getChildCount(); i ++) {
                    TextView textViewDefaultForPalette = new TextView(thisMainActivity);
                    textViewDefaultForPalette.setLayoutParams(textViewDefault.getLayoutParams());
                    textViewDefaultForPalette.setText(textViewDefault.getText());
                    ColourView colourViewColourTile = (ColourView)linearLayoutScheme.getChildAt(i);
                    textViewDefaultForPalette.setBackgroundColor(((ColorDrawable) colourViewColourTile.getBackground()).getColor());
                    textViewDefaultForPalette.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            // Tapping any palette tile returns to the scrolling list.
                            scrollViewMain.bringToFront();
                        }
                    });
                    linearLayoutPalette.addView(textViewDefaultForPalette);
                }
            }
        });

        myAdViewManager.add((AdView) findViewById(R.id.adViewEditColour), (TextView) findViewById(R.id.textViewAdErrorCodeEditColour));
		
        LinearLayout linearLayoutColourList = (LinearLayout)findViewById(R.id.linearLayoutColourList);
        // A case-insensitive resource comparison picks the fixed list: the volume002 branch uses
        // step 64 and 10-slice gradients, the other step 32 and 8 slices. These tiles sit in
        // linearLayoutColourList, so tapping one only loads the editor.
        if ( getString(R.string.volume).equalsIgnoreCase(getString(R.string.volume002)) ) {
            addPalette(linearLayoutColourList, generateAllPrimaryTransition(64));
            addPalette(linearLayoutColourList, generateColourGradient(0xFF7F7F7F, 10));
            addPalette(linearLayoutColourList, generateAllColourGradient(generateRGBColourWheel(64), 10));
            addPalette(linearLayoutColourList, generateColourGradient(0xFF7F7F7F, 10));
            addPalette(linearLayoutColourList, generateColourGradient(0xFF7F7F7F, 10));
        } else {
            addPalette(linearLayoutColourList, generateAllPrimaryTransition(32));
            addPalette(linearLayoutColourList, generateColourGradient(0xFF7F7F7F, 8));
            addPalette(linearLayoutColourList, generateAllColourGradient(generateRGBColourWheel(32), 8));
            addPalette(linearLayoutColourList, generateColourGradient(0xFF7F7F7F, 8));
            addPalette(linearLayoutColourList, generateColourGradient(0xFF7F7F7F, 8));
        }
        
        // Shows the list and resets sequence before the first post. The no-argument Handler binds
        // to this thread's looper, so even with zero delay run() executes on the UI thread after
        // onCreate returns.
        scrollViewMain.bringToFront();
        sequence = 0;
        handler = new Handler();
        handler.postDelayed(this, 0);
	}

    /**
     * Each inner array becomes a new LinearLayout row, horizontal by default, appended to
     * linearLayout. Each colour becomes a ColourView tile that copies the template views' layout
     * parameters and text.
     */
    private void addPalette(LinearLayout linearLayout, int[][] colour) {
        for (int i = 0; i < colour.length; i++){
            LinearLayout linearLayoutScheme = new LinearLayout(this);
            linearLayoutScheme.setLayoutParams(linearLayoutDefault.getLayoutParams());
            linearLayout.addView(linearLayoutScheme);
            for (int j = 0; j < colour[i].length; j++){
                ColourView colourViewColourTile = new ColourView(this, colour[i][j]);
                colourViewColourTile.setLayoutParams(textViewDefault.getLayoutParams());
                colourViewColourTile.setText(textViewDefault.getText());
                linearLayoutScheme.addView(colourViewColourTile);
            }
        }
    }
    /**
     * Targets linearLayoutMain, whose tiles can be selected for editing.
     */
    private void addPalette(int[] [] colour){
        addPalette(linearLayoutMain, colour);
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed without any action; other items go to the superclass.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

    /** Called when returning to the activity */
    @Override
    protected void onResume() {
        super.onResume();
        myAdViewManager.resume();
    }

    /** Called when leaving the activity */
    @Override
    protected void onPause() {
        myAdViewManager.pause();
        super.onPause();
    } 

    /** Called before the activity is destroyed */
    @Override
    protected void onDestroy() {
        // Removes a pending run() so no palette is added after the activity is destroyed.
        handler.removeCallbacks(this);
        myAdViewManager.destroy();
        super.onDestroy();
    }

    @Override
    public void run() {
        // Chooses the generator on every post: the debug flag first, then the is_rgb and volume
        // string resources compared case-insensitively. Only the two RGB generators re-post
        // themselves.
        if ( isDebug ) {
            debug();
        } else if ( getString(R.string.is_rgb).equalsIgnoreCase(getString(R.string.rgb)) ) {
            if ( getString(R.string.volume).equalsIgnoreCase(getString(R.string.volume002)) ) {
                generateRGBPaletteVol2();
            } else {
                generateRGBPalette();
            }
        } else {
            generatePalette();
        }
    }
}
