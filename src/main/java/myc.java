/*
 * Shows a set of texts on a paged, scrollable canvas, starting from a menu built from files[0] and
 * opening files[cur_menu] when an item is chosen. keyPressed and keyRepeated change shared state
 * (ismenu, input, rahnema, cur_page, screen_trans, the menu position) and then request a repaint.
 * paint draws the menu or the current page inside frames from drawborders, or, while input is set,
 * the page-number entry box. mainbody must run after s or cur_page changes, because paint only
 * prints the cached matnesafhe. settheme loads the font and frame images whose sizes drive the
 * layout, and sabt stores which items have been read in a record store.
 */
import ali.amin;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class myc extends Canvas implements CommandListener{
    
    /**
     * Text currently paged: files[0] at first, the chosen file after gototext, and the help text
     * after setrahnema.
     */
    public String s;
    public String s1;
    /**
     * Text of the current page, cut by mainbody and printed by paint.
     */
    public String matnesafhe;
    public String s_page;
    /**
     * Digits typed for a page number, in key order.
     */
    public String digit = "";
    /**
     * Holds s while help is shown, so it can be restored when help is left.
     */
    public String stemp;
    /**
     * Frame pieces and the font image are loaded by settheme; the icon and background images are
     * taken from the midlet in the constructor.
     */
    public Image mfont, myfont, tayid, enseraf, raftan, bakhsh, lt, rt, lm, rm, t, ld, rd, d, dast, ifehrest, vorod, option, realopened, realclosed, fold, back, back2;
    Font font;
    public int k;
    /**
     * screen_trans is the vertical offset of page and frame, 0 at the top and negative when
     * scrolled down; cur_page is 1-based; schar and send bound the current page inside s.
     */
    public int screen_trans, fontheight = 19, cur_page, schar, send;
    /**
     * Nominal page size in characters; mainbody trims each page end back to a separator.
     */
    public int tolesafhe = 500;
    public int schartest;
    public int tt = 0, eng_start, eng_end;
    /**
     * kolesafat is the page count minus one; yprint is the value from the last longprint, or the
     * menu's running row position, and is read by drawborders.
     */
    public int kolesafat, yprint;
    /**
     * Frame metrics set by settheme: the borders are the text margins, the w and h fields are
     * widths and heights of the corner and side pieces, mth is used as the top clip height and
     * text start, mh is one side segment's height and tah offsets the bottom strip.
     */
    public int theme_lborder, theme_rborder, rmw, lmw, mh, ltw, lth, rtw, rth, mth, ldw, ldh, rdw, rdh, mdh, tah;
    public int total_y = 0; //mojmoo toole safhe ra dar har mohle dar khod nagah midarad
    public int x, y, wfont;
    public int darsad = 0;
    public int menunum, menutrans;// tedade menu ha
    /**
     * dastpos is the pointer's row on screen and cur_menu the selected item, both 1-based; they
     * differ once the list has scrolled.
     */
    public int dastpos = 1, cur_menu = 1;
    public int jashodeh = 0; //mooghiat e shoru baraie jashodan dar inside safhe e menu
    public int fehpnghight;
    StringBuffer sb;
    boolean be, eng_active;
    /**
     * True while a page number is being typed; paint then draws the entry box.
     */
    boolean input;
    /**
     * Read by paint on each repaint to set full-screen mode; toggled by key 5.
     */
    boolean fullscreen = true;
    boolean getfehwin = false;
    boolean ismenu = true;  //baraie nemayesh v gereftan menu
    /**
     * True while the key-help text is shown in place of the chosen file.
     */
    boolean rahnema = false;
    boolean payamak = true;
    /**
     * Read flag per menu item, indexed from 0; it is the same array the constructor receives, so
     * changes are seen by its owner.
     */
    boolean[] isread;
    boolean runonce = false;
    int bakhsh1, bakhsh0;
    int kolhorof;
    int maintheme;
    /**
     * rcolor, gcolor and bcolor fill the text screen's background; payan is the unscrolled frame
     * height from drawborders, the limit for scrolling down.
     */
    int rcolor, gcolor, bcolor, payan = 0;
    /**
     * pagetemp keeps the page to return to after help; numimagex and numimagey count background
     * tiles across and down.
     */
    int pagetemp = 0, numimagex, numimagey;
    /**
     * files[0] is the menu source and files[n] is the text of menu item n.
     */
    String[] files;

    amin printer = new amin();

    /**
     * settheme(3) runs before jashodeh is computed because jashodeh depends on mth; theme 3 is the
     * menu's theme, and maintheme is only applied when a text is opened. Any exception while
     * wiring images or cutting the first page is printed and the canvas keeps whatever was set so
     * far.
     */
    public myc(Midlet midlet, String[] ffiles, int theme, int fontnum, int rr, int gg, int bb, boolean[] readflag) {
        wfont = fontnum;
        files = ffiles;
        isread = readflag;
        s = files[0];

        //theme rangi
        rcolor = rr;
        gcolor = gg;
        bcolor = bb;

        this.setFullScreenMode(true);
        // One 50-pixel tile per column plus one so the tiles reach past the right edge; a
        // 240-pixel width gives 5 columns covering 250.
        numimagex = getWidth() / 50 + 1;
        maintheme = theme;
        settheme(3);
        try {
            dast = midlet.dast;
            ifehrest = midlet.ifehrest;
            tayid = midlet.tayid;
            enseraf = midlet.enseraf;
            raftan = midlet.raftan;
            vorod = midlet.vorod;
            option = midlet.option;
            realopened=midlet.realopened;
            realclosed=midlet.realclosed;
            back = midlet.back;
            back2 = midlet.back2;
            bakhsh = midlet.bakhsh;
            // Number of menu rows the pointer can move through before the list scrolls; with
            // height 320, theme 3's mth of 10 and fehpnghight 0, this is (320-10-0-50)/38 = 6.
            jashodeh = (getHeight()-mth-fehpnghight-50) / (2 * fontheight);
            cur_page = 1;
            // Integer division, so this is one less than the page count shown; 1234 chars give 2,
            // shown as 3, and 1000 chars give 1, shown as 2.
            kolesafat = ((s.length() - 1) / tolesafhe);
            mainbody();
            screen_trans = 0;
            this.setCommandListener(this);
            addCommand(new Command("Exit", Command.EXIT, 1));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Cuts the current page out of s into matnesafhe from the nominal window of tolesafhe
     * characters, then moves both ends back to the nearest space, period, carriage return or line
     * feed. Page n's end and page n+1's start scan back from the same index, so they stop at the
     * same separator: pages meet without overlap and that separator is left out. Example: page 2
     * of a 1234-char text starts from 500..1000; with separators at 497 and 995 it becomes 498 up
     * to 995, and page 3 starts at 996.
     */
    public void mainbody() {
        boolean tah = false;
        send = (cur_page) * tolesafhe;
        schar = send - tolesafhe;
        // On the last page the end is the end of s and tah skips the end trimming below; page 3 of
        // 1234 chars gives send 1500, clamped to 1234.
        if (send >= s.length()) {
            send = s.length();
            tah = true;
        }
        if (cur_page >= 2) {
            // start of the page moves back to the previous space, line break or period
            int cur_char = schar;
            while ((s.charAt(cur_char) != ' ') & (s.charAt(cur_char) != '\r') & (s.charAt(cur_char) != '.') & (s.charAt(cur_char) != '\n')) {
                cur_char--;
            }
            schar = cur_char + 1;
        } else {
            schar = 0; //khate avali file
            send = tolesafhe;
            if (s.length() < tolesafhe) {
                send = s.length();
            }
        }
        // Unless this is the last page, send moves back to a separator so no word is cut;
        // substring then excludes that separator.
        int cur_char = send;
        while (!tah && ((s.charAt(cur_char) != ' ') & (s.charAt(cur_char) != '\r') & (s.charAt(cur_char) != '.') & (s.charAt(cur_char) != '\n'))) {
            cur_char--;
        }
        send = cur_char;
        matnesafhe = s.substring(schar, send);
    }

    /**
     * Chooses one of three screens: the menu when ismenu is set, else the entry box when input is
     * set, else the current page with its number.
     */
    public void paint(Graphics g) {
        // Full-screen mode is applied on every repaint, so key 5 only has to flip the flag.
        if (fullscreen) {
            this.setFullScreenMode(true);
        }
        if (!fullscreen) {
            this.setFullScreenMode(false);
        }

        if (ismenu) {
            g.setClip(0, 0, this.getWidth(), this.getHeight());
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, this.getWidth(), this.getHeight());

            // Nine by nine 50-pixel tiles of back cover a 450 by 450 area behind the menu.
            for (int ii = 1; ii < 10; ii++)
            {
                for (int jj = 1; jj < 10; jj++) {
                    g.drawImage(back, (jj - 1) * 50, (ii - 1) * 50, Graphics.TOP | Graphics.LEFT);
                }
            }

            // yprint starts below the top frame and grows by two font heights per drawn row, so
            // drawborders draws side segments down to the last row.
            yprint = mth+fontheight;
            //ghesmat e nemayesh e slot ha-----------------------
            int ymenu = mth+40+fehpnghight;
            int loop=0, yicon = 0;
            // preparemenu runs on every repaint and also sets menunum, which this loop and
            // menupain rely on.
            String[] items =preparemenu(files[0]);
            int fasele = 30;
            yicon = mth+fehpnghight+20;
            g.drawImage(ifehrest, this.getWidth() / 2 - 48, yicon+menutrans, Graphics.TOP | Graphics.LEFT);

                for(loop=0;loop<menunum;loop++)
                {
                    // Rows are two font heights apart and shifted by menutrans, so scrolling
                    // changes only menutrans; drawing stops at the first row below the screen's
                    // last font height.
                    int yp=ymenu+loop*fontheight*2+menutrans+10;
                    if(yp>getHeight()-fontheight)break;
                    printer.longprint(items[loop], this.getWidth()-theme_rborder-fasele, yp, 1, 1, 1, this.getWidth(), this.getHeight(), 0, wfont,myfont, g);
                    g.setClip(0,0,this.getWidth(),this.getHeight());
                    // Row loop shows item cur_menu = loop+1, whose flag is isread[loop].
                    if(isread[loop])fold=realopened;else fold=realclosed;
                    g.drawImage(fold,this.getWidth()-theme_rborder-fasele+10, yp, Graphics.TOP | Graphics.LEFT);
                    yprint+=fontheight*2;
                }
            // The pointer is placed by dastpos, its row on screen, not by cur_menu, since rows
            // above may be scrolled off by menutrans.
            yicon = ymenu+(dastpos-1)*2*fontheight+fontheight;
            g.setClip(0, 0, this.getWidth(), this.getHeight());
            int xdast = this.getWidth() - theme_rborder - fasele - 20;
            g.drawImage(dast, xdast, yicon, Graphics.TOP | Graphics.LEFT);

                // The frame takes the list's scroll offset, so it moves together with the items.
                screen_trans = menutrans;
                this.drawborders(g);

            // A 20-pixel bar at the bottom shows the vorod image on the right and the option image
            // on the left.
            g.setColor(150,150,150);
            g.setClip(0, getHeight()-20, getWidth(), 20);
            g.fillRect(0, getHeight()-20,getWidth(), 20);
            g.setColor(220,220,220);
            g.drawLine(0, getHeight()-18,getWidth(), getHeight()-18);
            g.drawImage(vorod, getWidth()-60, getHeight()-18, Graphics.TOP | Graphics.LEFT);
            g.drawImage(option, 10, getHeight()-18, Graphics.TOP | Graphics.LEFT);
            return;
         }

        if (input) {//faghat baraie vorodi az karbar
            // After an eighth digit is typed, paint clears the buffer and returns without drawing
            // the box, so at most seven digits reach Integer.parseInt, well within int range.
            if (digit.length() > 7) {
                digit = "";
                return;
            }
            g.setColor(100, 100, 100); //soye form
            g.fillRoundRect(26, getHeight() / 2 - 50 + 8, getWidth() - 40, 100, 10, 10);
            g.setColor(74, 136, 181); //dakhele form
            g.fillRoundRect(20, getHeight() / 2 - 50, getWidth() - 40, 100, 10, 10);
            g.setColor(0, 0, 0);
            g.drawRoundRect(20, getHeight() / 2 - 50, getWidth() - 40, 100, 10, 10);

            // The typed digits are printed reversed, as the page number is in text mode.
            StringBuffer bbtemp = new StringBuffer(digit);
            bbtemp.reverse();
            String digitvaroneh = bbtemp.toString();

            printer.longprint(digitvaroneh, (this.getWidth() / 2) + 15, (getHeight() / 2) - 40, 0, 0, 0, this.getWidth(), this.getHeight(), 26, wfont,myfont, g);
            g.setClip(0, 0, this.getWidth(), this.getHeight());
            g.drawImage(raftan, (this.getWidth() / 2) - 39, (getHeight() / 2) - 30, Graphics.TOP | Graphics.LEFT);
            g.drawImage(tayid, (this.getWidth() / 2) + (this.getWidth() / 12), (getHeight() / 2) + 10, Graphics.TOP | Graphics.LEFT);
            g.drawImage(enseraf, (this.getWidth() / 2) - (this.getWidth() / 12) - 50, (getHeight() / 2) + 10, Graphics.TOP | Graphics.LEFT);

        } else {
            g.setColor(rcolor, gcolor, bcolor);
            g.fillRect(0, 0, this.getWidth(), this.getHeight());

            // One 50-pixel back2 tile per row plus one; a 320-pixel height gives 7 rows covering
            // 350.
            numimagey = (getHeight()) / 50 + 1;
            g.setClip(0, 0, this.getWidth(), this.getHeight());


            for (int ii = 1; ii <= numimagey; ii++)
            {
                for (int jj = 1; jj <= numimagex; jj++) {
                    g.drawImage(back2, (jj - 1) * 50, (ii - 1) * 50, Graphics.TOP | Graphics.LEFT);
                }
            }

            x = 200;
            y = mth+ fontheight;
            if (!rahnema) {
                //shomare safhe
                s_page = String.valueOf(cur_page);
                StringBuffer shomaresafhe = new StringBuffer(s_page);
                StringBuffer shomaresafhejadid = new StringBuffer();
                tt = 0;
                while (tt < shomaresafhe.length()) {
                    shomaresafhejadid.append(shomaresafhe.charAt(tt));
                    tt++;
                }
                shomaresafhejadid.reverse();
                s_page = shomaresafhejadid.toString();
                String kols=String.valueOf(kolesafat+1);
                StringBuffer kol=new StringBuffer(kols);
                kol=eng_reverse(kol, 0,kol.length()-1);
                kols=kol.toString();
                printer.printstr("ﺻﻔﺤﻪ "+s_page+" )"+kols+"(",getWidth()/2+40,mth+screen_trans,wfont,myfont,g);

            }

            // The page text starts at the right edge minus the right border and moves with
            // screen_trans; longprint's result goes to yprint so drawborders can size the frame to
            // the text.
            yprint = printer.longprint(matnesafhe, this.getWidth() - theme_rborder, y + screen_trans, theme_lborder, theme_rborder, 8, this.getWidth(), this.getHeight(), fontheight, wfont,myfont, g);

            
                this.drawborders(g);
           

            
        }
    }
    //____________________________________________________________________________________________
    //___________________________________________________THEME GIRI__________________________________
    public void settheme(int i) {
        // Loads the font image chosen by wfont (1 to 4) and the eight frame pieces with their
        // sizes for theme i (1 to 6). Fields a branch does not assign, such as rth and rdh in
        // themes 1 to 4, keep the previous theme's values. A failed image load is caught and
        // ignored, so fields assigned before the failure keep their new values and the rest keep
        // their old ones.
        try {
            // font
            if (wfont == 1) {
                myfont = Image.createImage("/images/timefont.png");
            }
            if (wfont == 2) {
                myfont = Image.createImage("/images/final-fonteslah.png");
            }
            if (wfont == 3) {
                myfont = Image.createImage("/images/nazanin.png");
            }
            if (wfont == 4) {
                myfont = Image.createImage("/images/tahoma.png");
            }

            // theme
            if (i == 6) {
                lt = Image.createImage("/images/w6lt.png");
                rt = Image.createImage("/images/w6rt.png");
                lm = Image.createImage("/images/w6lm.png");
                rm = Image.createImage("/images/w6rm.png");
                ld = Image.createImage("/images/w6ld.png");
                rd = Image.createImage("/images/w6rd.png");
                t = Image.createImage("/images/w6mt.png");
                d = Image.createImage("/images/w6md.png");
                theme_lborder = 16;
                theme_rborder = 16;
                ltw = 15;
                lth = 15;
                lmw = 12;
                ldw = 15;
                ldh = 15;
                mth = 13;
                mdh = 13;
                mh = 15;
                rtw = 15;
                rth = 13;
                rmw = 12;
                rdw = 15;
                rdh = 15;
                tah=2;
            }
            if (i == 5) {
                lt = Image.createImage("/images/2lt.png");
                rt = Image.createImage("/images/2rt.png");
                lm = Image.createImage("/images/2lm.png");
                rm = Image.createImage("/images/2rm.png");
                ld = Image.createImage("/images/2ld.png");
                rd = Image.createImage("/images/2rd.png");
                t = Image.createImage("/images/2t.png");
                d = Image.createImage("/images/2d.png");
                theme_lborder = 20;
                theme_rborder = 25;
                ltw = 47;
                lth = 56;
                lmw = 17;
                ldw = 47;
                ldh = 56;
                mth = 56;
                mdh = 43;
                mh = 49;
                rtw = 47;
                rth = 56;
                rmw = 22;
                rdw = 47;
                rdh = 56;
                tah=43;
            }
            if (i == 4) {
                lt = Image.createImage("/images/1lt.png");
                rt = Image.createImage("/images/1rt.png");
                lm = Image.createImage("/images/1lm.png");
                rm = Image.createImage("/images/1rm.png");
                ld = Image.createImage("/images/1ld.png");
                rd = Image.createImage("/images/1rd.png");
                t = Image.createImage("/images/1t.png");
                d = Image.createImage("/images/1d.png");
                theme_lborder = 25;
                theme_rborder = 25;
                lmw = 41;
                ltw = 47;
                ldw = 47;
                ldh = 55;
                lth = 60;
                mth = 56;
                mh = 41;
                mdh = 55;
                rmw = 41;
                rtw = 47;
                rdw = 47;
            }
            if (i == 2) {
                lt = Image.createImage("/images/w2lt.png");
                rt = Image.createImage("/images/w2rt.png");
                lm = Image.createImage("/images/w2lm.png");
                rm = Image.createImage("/images/w2rm.png");
                ld = Image.createImage("/images/w2ld.png");
                rd = Image.createImage("/images/w2rd.png");
                t = Image.createImage("/images/w2mt.png");
                d = Image.createImage("/images/w2md.png");
                theme_lborder = 21;
                theme_rborder = 21;
                lmw = 19;
                ltw = 133;
                ldw = 22;
                ldh = 33;
                lth = 72;
                mth = 70;
                mh = 20;
                mdh = 18;
                rmw = 19;
                rtw = 74;
                rdw = 23;
                tah=15;
            }
            if (i == 3) {
                lt = Image.createImage("/images/w4lt.png");
                rt = Image.createImage("/images/w4rt.png");
                lm = Image.createImage("/images/w4lm.png");
                rm = Image.createImage("/images/w4rm.png");
                ld = Image.createImage("/images/w4ld.png");
                rd = Image.createImage("/images/w4rd.png");
                t = Image.createImage("/images/w4mt.png");
                d = Image.createImage("/images/w4md.png");
                theme_lborder = 22;
                theme_rborder = 22;
                lmw = 9;
                ltw = 54;
                ldw = 54;
                ldh = 60;
                lth = 60;
                mth = 10;
                mh = 20;
                mdh = 60;
                rmw = 9;
                rtw = 54;
                rdw = 54;
                tah=50;
            }
            if (i == 1) {
                lt = Image.createImage("/images/w5lt.png");
                rt = Image.createImage("/images/w5rt.png");
                lm = Image.createImage("/images/w5lm.png");
                rm = Image.createImage("/images/w5rm.png");
                ld = Image.createImage("/images/w5ld.png");
                rd = Image.createImage("/images/w5rd.png");
                t = Image.createImage("/images/w5mt.png");
                d = Image.createImage("/images/w5md.png");
                theme_lborder = 20;
                theme_rborder = 20;
                lmw = 18;
                ltw = 22;
                ldw = 22;
                ldh = 21;
                lth = 21;
                mth = 17;
                mh = 20;
                mdh = 17;
                rmw = 18;
                rtw = 22;
                rdw = 22;
                tah=4;
            }
        } catch (Exception e) {
        }
    }
     /**
      * Draws the frame at offset screen_trans: the top strip clipped between the two top corners,
      * the corners, a column of side segments, the bottom corners and the clipped bottom strip. It
      * also sets payan, used to limit scrolling, and total_y, and leaves the clip on the bottom
      * strip.
      */
     public void drawborders(Graphics g)
    {
                g.setClip(ltw, 0, this.getWidth()-ltw-rtw, mth+20);
                g.drawImage(t, 0, screen_trans, Graphics.TOP | Graphics.LEFT);

                g.setClip(0, 0, this.getWidth(), this.getHeight());
                g.drawImage(lt, 0, screen_trans, Graphics.TOP | Graphics.LEFT);
                g.drawImage(rt, this.getWidth() - rtw, screen_trans, Graphics.TOP | Graphics.LEFT);

                int tedad=0;
                // Enough segments to reach two font heights below the last printed line, but never
                // fewer than fill the screen; theme 3 on a 320-pixel screen gives (320-60-60)/20+1
                // = 11, while yprint 500, no scroll and fontheight 19 give (500+38-10)/20+1 = 27.
                tedad = (yprint-screen_trans + 2*fontheight - mth)/mh + 1;
                int yy=getHeight();
                int mintedad=(getHeight() - lth - ldh)/mh + 1;
                if(tedad<mintedad)tedad=mintedad;

                int j=0;
                for (j = 1; j <= tedad; j++) {
                    g.drawImage(lm, 0, lth + ((j - 1) * mh) +screen_trans , Graphics.TOP | Graphics.LEFT);
                    g.drawImage(rm, this.getWidth() - rmw, lth + ((j - 1) * mh)+screen_trans , Graphics.TOP | Graphics.LEFT);
                }

                // After the loop j is tedad+1, so the bottom pieces start right under the last
                // segment.
                g.drawImage(ld, 0, lth + ((j - 1) * mh) +screen_trans , Graphics.TOP | Graphics.LEFT);
                g.drawImage(rd, this.getWidth() - rdw, lth + ((j - 1) * mh)+screen_trans , Graphics.TOP | Graphics.LEFT);

                g.setClip(ldw, lth + ((j - 1) * mh)+ screen_trans , this.getWidth()-rdw-ldw, mdh+50);

                         // payan leaves out screen_trans, so it is the full frame height and the
                         // down keys scroll at most payan minus the screen height.
                         payan = this.lth + ((j - 1) * mh) + ldh;

                g.drawImage(d, 0, lth + ((j - 1) * mh) +screen_trans+tah , Graphics.TOP | Graphics.LEFT);
                total_y = lth + ((j - 1) * mh) +screen_trans+ldh;
    }
    /**
     * Handles a key by mode: in the menu, up and down move the selection and 5 toggles full
     * screen; while a page number is typed, digit keys append to digit and -5 or pound commits it;
     * otherwise the arrow codes and 2, 4, 6, 8 scroll and turn pages, 0 starts page entry, 1
     * returns to the menu, and star and pound toggle help.
     */
    protected void keyPressed(int keyCode) {
        //______________________________________________________keyboard____________________________________
        // In the menu, any key except up (-1), down (-2) and 5 opens the selected item.
        if(ismenu & keyCode != -1 & keyCode != -2 & keyCode!=KEY_NUM5){gototext(); repaint(); return;}
        switch (keyCode) {

            // Key code -5 commits a typed page number: empty input means page 1, values above the
            // count go to the last page kolesafat+1, and 0 goes to page 1; with 1234 chars, typing
            // 9 opens page 3. Unlike pound, it keeps screen_trans.
            case (-5):
                if (input) {
                    input = false;
                    if (digit.length() == 0) {
                        digit = "1";
                    }
                    cur_page = Integer.parseInt(digit);
                    if (cur_page > kolesafat) {
                        cur_page = kolesafat + 1;
                    }
                    if (cur_page == 0) {
                        cur_page = 1;
                    }
                    mainbody();
                    digit = "";
                }
                if(ismenu)this.gototext();
                repaint();
                break;
            case (-2)://------------------down
                if (ismenu) {
                    menupain();
                    repaint();
                } else {
                    // Scrolls down one font height until the frame's bottom meets the screen's
                    // bottom, then clamps; with payan 600 and height 320 the offset stops at -280,
                    // so a step from -266 to -285 is pulled back to -280.
                    if (-screen_trans < payan - this.getHeight()) {
                        screen_trans = screen_trans - fontheight;
                    }
                    if (-screen_trans > payan - this.getHeight()) {
                        screen_trans = -(payan - this.getHeight());
                    }
                    repaint(0, 0, this.getWidth(), this.getHeight());
                }
                break;
            case (-1)://---------------------------up
                if (ismenu) {
                    menubala();
                    repaint();
                } else {
                    // Scrolls up one font height, never past offset 0.
                    if (screen_trans <= 0) {
                        screen_trans = screen_trans + fontheight;
                    }
                    if (screen_trans > 0) {
                        screen_trans = 0;
                    }
                    repaint(0, 0, this.getWidth(), this.getHeight());
                }
                break;
            case (-4)://------------right
                // A next page exists only when text remains beyond this page's nominal window;
                // printer.cleanpic runs before the new page is cut.
                schartest = cur_page * tolesafhe;
                if (schartest < s.length()) {
                    cur_page++;
                    printer.cleanpic();
                    screen_trans = 0;
                    mainbody();
                    repaint();
                }
                break;
            case (-3)://-------------left
                // At page 1 the page stays, but scroll is still reset and the page redrawn.
                if (cur_page > 1) {
                    cur_page--;
                }
                printer.cleanpic();
                screen_trans = 0;
                mainbody();
                repaint();
                break;
            case KEY_NUM1:
                // While typing, the digit is appended; otherwise, outside help, 1 returns to the
                // menu with theme 3.
                if (getfehwin | input) {
                    digit = digit + '1';
                    repaint();
                    break;
                }
                if (rahnema) {
                    break;
                }
                rahnema = false;
                ismenu = true;
                printer.cleanpic();
                settheme(3);
                System.gc();
                repaint();
                break;

            case KEY_NUM2: //baraie safhe balaye file
                if (getfehwin | input) {
                    digit = digit + '2';
                    repaint();
                    break;
                }
                // Scrolls up by a screen height minus one line, clamped at the top.
                if (screen_trans <= 0) {
                    screen_trans = screen_trans + this.getHeight() - fontheight;
                } else {
                    screen_trans = 0;
                }
                if (screen_trans > 0) {
                    screen_trans = 0;
                }
                repaint(0, 0, this.getWidth(), this.getHeight());
                break;
            case KEY_NUM3:
                if (ismenu || !(getfehwin | input)) {
                    break;
                }
                digit = digit + '3';
                repaint();
                break;
            case KEY_NUM4: //------------------------------- baraie safhe ghabli
                if (ismenu) {
                    break;
                }
                if (getfehwin | input) {
                    digit = digit + '4';
                    repaint();
                    break;
                }
                if (cur_page > 1) {
                    cur_page--;
                }
                printer.cleanpic();
                screen_trans = 0;
                mainbody();
                repaint();
                break;
            case KEY_NUM6://-------------------------------baraie safhe Baedi
                if (ismenu) {
                    break;
                }
                if (getfehwin | input) {
                    digit = digit + '6';
                    repaint();
                    break;
                }
                schartest = cur_page * tolesafhe;
                if (schartest < s.length()) {
                    cur_page++;
                    printer.cleanpic();
                    screen_trans = 0;
                    mainbody();
                }
                repaint();
                break;
            case KEY_NUM7:
                if (ismenu) {
                    break;
                }
                if (getfehwin | input) {
                    digit = digit + '7';
                }
                repaint();
                break;

            case KEY_NUM8: //baraie safhe payini file
                if (getfehwin | input) {
                    digit = digit + '8';
                    repaint();
                    break;
                }
                // Scrolls down by a screen height minus one line, clamped so the frame's bottom
                // stays on screen.
                screen_trans = screen_trans - getHeight() + fontheight;
                if (-screen_trans > payan - this.getHeight()) {
                    screen_trans = -(payan - this.getHeight());
                }
                repaint(0, 0, this.getWidth(), this.getHeight());
                break;
            case KEY_NUM9:
                if (ismenu || !(getfehwin | input)) {
                    break;
                }
                digit = digit + '9';
                repaint();
                break;
            // Also reached from the menu, since 5 is let through by the first check; paint applies
            // the flag.
            case KEY_NUM5:    //------------------------------------fullscreen
                if (getfehwin | input) {
                    digit = digit + '5';
                    repaint();
                    break;
                }
                if (fullscreen) {
                    fullscreen = false;
                } else {
                    fullscreen = true;
                }
                repaint();
                break;

            case KEY_NUM0:
                //baraie daryafat adade safhe
                if (rahnema) {
                    break;
                }
                // 0 starts page entry when not already typing, and adds a 0 while typing.
                if (input | getfehwin) {
                    digit = digit + '0';
                    repaint();
                } else {
                    if(ismenu)break;
                    input = true;
                    repaint();
                }
                break;
            case KEY_POUND:
            //baraie modiriate khorooj az halat vorodi
                if (input) {
                    input = false;
            //mohasebe safhe mored nazar
                    if (digit.length() == 0) {
                        digit = "1";
                    }
                    cur_page = (Integer.parseInt(digit));
                    if (cur_page > kolesafat) {
                        cur_page = kolesafat + 1;
                    }
                    if (cur_page == 0) {
                        cur_page = 1;
                    }
                    screen_trans = 0;
                    // The clamp above uses the previous kolesafat; it is recomputed from s before
                    // mainbody.
                    kolesafat = ((s.length() - 1) / tolesafhe);
                    mainbody();
                    digit = "";
                    repaint();
                } else {
                    if(ismenu)
                    {
                        gototext();
                        repaint();
                        break;
                    }
                    // Outside entry, pound toggles help: setrahnema swaps in the help text, and
                    // leaving help restores the saved text, page and maintheme.
                    if (!rahnema) {
                        setrahnema();
                        mainbody();
                    } else {
                        rahnema = false;
                        cur_page = pagetemp;
                        s = stemp;
                        settheme(maintheme);
                        mainbody();
                    }
                    repaint();
                }
                break;
            //------------------------Raftan be safhe Rahnema---------------
            case KEY_STAR:
                if(ismenu)break;
                if (input) {
                    input = false;
                    digit = "";
                    repaint();
                } else {
                    // Star cancels page entry without changing page; otherwise it toggles help
                    // like pound.
                    if (!rahnema) {
                        setrahnema();
                        mainbody();
                    } else {
                        rahnema = false;
                        cur_page = pagetemp;
                        s = stemp;
                        settheme(maintheme);
                        mainbody();
                    }
                    repaint();
                }
                break;



        }
    }
    /**
     * Opens the selected item: cur_menu is 1-based and files[0] is the menu source, so item n's
     * text is files[n] and its flag isread[n-1]. The flag is saved at once through sabt, then page
     * count, page, scroll and theme are reset before mainbody cuts page 1.
     */
    public void gototext()
    {   ismenu=false;
        // cur_menu above files.length is pulled back to files.length-1, and 0 becomes 1.
        if(cur_menu>files.length){cur_menu=files.length-1;}
        if(cur_menu == 0)cur_menu=1;
        s=files[cur_menu];isread[cur_menu-1]=true;sabt();
        screen_trans=0;
        kolesafat = ((s.length() - 1) / tolesafhe);
        cur_page=1;settheme(maintheme);
        runonce=true;
        mainbody();
        digit="";
    }
    /**
     * Writes each of the first menunum flags as the text "1" or "0" with setRecord, which only
     * replaces existing records, so the store must already hold a record at each of those ids. The
     * store is created if missing; any exception ends the loop and is ignored.
     */
    public void sabt()
    {
        // read flags of the menu items are stored from record 5 onwards
        int tedadfile=menunum;
        try {

                int out;
                RecordStore bank = RecordStore.openRecordStore("bank", true);
                String stheme;
                byte[] bytes;

                int i=0;
                for(i=0;i<tedadfile;i++)
                {
                      if(isread[i]){
                        out = 1;
                    }else{out = 0;}
                        stheme = String.valueOf(out);        bytes = stheme.getBytes();
                        bank.setRecord(5+i,bytes,0,bytes.length);
                }
                bank.closeRecordStore();
            } catch (Exception e) {
        }
    }
    /**
     * Enters help mode: saves the current text and page in stemp and pagetemp for the way back in
     * keyPressed, switches to theme 3 and replaces s with a fixed key-help text passed through
     * printer.correctfarsi. The caller must run mainbody afterwards so the help text is cut into a
     * page.
     */
    public void setrahnema() {
        rahnema = true;
        settheme(3);
        screen_trans = 0;
        stemp = s;
        pagetemp = cur_page;
        cur_page = 1;
        s = " کلید 1 : بازگشت به فهرست\r\n"+
        "کلید 2 : چند خط پایین\r\n"+
        "کلید 4 : صفحه قبل\r\n"+
        "کلید 5 : ظهور منو\r\n"+
        "کلید 6 : صفحه بعد\r\n"+
        "کلید 8 : چند خط پایین\r\n"+
        "کلید  0 :رفتن به صفحه"+"\r\n" +
        "کلید *و# : راهنما";
        StringBuffer helptext = new StringBuffer(s);
        s = printer.correctfarsi(helptext);
    }

    protected void keyReleased(int keyCode) {
    }
   /**
    * Moves the selection down one item, up to menunum; the pointer row moves down until it reaches
    * jashodeh, then the list scrolls up by one row of 2*fontheight instead and the pointer stays
    * put.
    */
   public void menupain()
    {
        if(cur_menu<menunum)
            {
                cur_menu++;
                if(dastpos==jashodeh)menutrans-=2*fontheight;
                else if (dastpos<jashodeh) {
                    dastpos++;
                }
        }

    }
    /**
     * Moves the selection up one item, not past 1; the pointer row moves up to row 1, then the
     * list scrolls down by one row instead.
     */
    public void menubala()
    {
        if(cur_menu>1)
            {
                cur_menu--;
                if(dastpos>1)
                dastpos--;
                else
                    menutrans+=2*fontheight;
        }
    }
    /**
     * Splits the menu source into the texts between consecutive '*' characters, counting first to
     * size the array and setting menunum. Each closing '*' is reused as the next opening one, so
     * "*a*\n*b*" yields three items: a, a line feed and b. Text before the first '*' and after the
     * last is dropped.
     */
    public String[] preparemenu(String file){
    //shomordane tedad khat
    int offset = 0;
    int count = 0;
    while (true) {
        int start = file.indexOf('*', offset);
        if (start == -1) {break;}
        int end = file.indexOf('*', start + 1);
        if (end == -1) {break;}
        offset = end;
        count++;
    }

    //sakhtan e arraye dar andazee monaseb
    String[] items = new String[count];
    menunum=count;
    offset = 0;
    count = 0;
    while (true) {
        int start = file.indexOf('*', offset);
        if (start == -1) {break;}
        int end = file.indexOf('*', start + 1);
        if (end == -1) {break;}
        offset = end;
        items[count] = file.substring(start + 1, end);
        count++;
    }
      return items;
    }
    /**
     * Held keys repeat up, down, right and left as keyPressed does, but page turns here skip
     * printer.cleanpic, holding a key in the menu never opens an item, and a repaint is requested
     * after every key.
     */
    protected void keyRepeated(int keyCode) {
        switch (keyCode) {
            case (-2):
                if (ismenu) {
                    menupain();
                    repaint();
                } else {
                    if (-screen_trans < payan - this.getHeight()) {
                        screen_trans = screen_trans - fontheight;
                    }
                    if (-screen_trans > payan - this.getHeight()) {
                        screen_trans = -(payan - this.getHeight());
                    }
                    repaint();
                }
                break;
            case (-1):
                if (ismenu) {
                    menubala();
                    repaint();
                } else {
                    if (screen_trans <= 0) {
                        screen_trans = screen_trans + fontheight;
                    }
                    if (screen_trans > 0) {
                        screen_trans = 0;
                    }
                    repaint(0, 0, this.getWidth(), this.getHeight());
                }
                break;
            case (-4):
                schartest = cur_page * tolesafhe;
                if (schartest < s.length()) {
                    cur_page++;
                    screen_trans = 0;
                    mainbody();
                    repaint();
                }
                break;
            case (-3):
                if (cur_page > 1) {
                    cur_page--;
                }
                screen_trans = 0;
                mainbody();
                repaint();
                break;

        }
        repaint();
    }

    protected void pointerDragged(int x, int y) {
    }

    protected void pointerPressed(int x, int y) {
    }

    protected void pointerReleased(int x, int y) {
    }

    /**
     * Reverses the characters from eng_start to eng_end inclusive in place and returns the same
     * buffer; "1234" with 0 and 3 becomes "4321". The parameters hide the fields of the same name.
     */
    public StringBuffer eng_reverse(StringBuffer sb, int eng_start, int eng_end) {
        StringBuffer temp = new StringBuffer();
        for (int i = eng_start; i <= eng_end; i++) {
            temp.append(sb.charAt(i));
        }
        temp.reverse();
        int j = 0;
        for (int i = eng_start; i <= eng_end; i++) {
            sb.setCharAt(i, temp.charAt(j));
            j++;
        }
        return sb;
    }

    public void commandAction(Command c, Displayable d) {
    }
}
