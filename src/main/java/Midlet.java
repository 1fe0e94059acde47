/*
 * Runs a reader MIDlet that counts the numbered text resources 1.txt, 2.txt and so on, loads each
 * one into a string array while a progress screen is shown, and then hands the array to a reading
 * canvas. The theme, font and background color settings, along with a read flag for each file, are
 * kept in the record store "bank". startApp reads that store before loading. sabt writes it back
 * after loading, after each settings change and on exit. The character count saved on the previous
 * run scales the loading percentage, so a first run shows sparse progress steps and no percentage.
 */
import ali.amin;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class Midlet extends MIDlet implements CommandListener{
	/**
	 * One-based theme number, one above the index selected in themes; defaults to 4.
	 */
	public int theme;
	/**
	 * One-based font number, one above the index selected in cfont.
	 */
	public int wfont;
	public int fehrestcount=0;
	/**
	 * Loading percentage passed to the progress screen.
	 */
	public int darsad;
	/**
	 * Current and last reported progress section; the screen is updated only when these two
	 * differ.
	 */
	public int bakhsh1=0;
	public int bakhsh0=0;
	public int tt;
	/**
	 * Estimated character total of all resources; a 203-byte resource adds (203-3)/2 = 100.
	 */
	public int hajmekol;
	/**
	 * Characters read on the previous run, taken from record 1.
	 */
	public int hajmekoleghabl;
	/**
	 * Running count of characters appended across all files in this run; this is the value saved
	 * to record 1.
	 */
	public int gardeshfeli=0;
	public int kolegardesh;
	/**
	 * Characters per progress section: (2*previous count/30)+1 when the store was read, otherwise
	 * 3000.
	 */
	public int pare=0;
	Display myd;
	Form f1;
	Command showsetting;
	Command returntocanvas;
	Command exit;
	ChoiceGroup themes;
	ChoiceGroup cfont;
	ChoiceGroup chcolor;
	StringBuffer sb;
	String s;
	String sdir;
	Displayable discan;
	/**
	 * Holds count+2 entries: one per resource, then the about text at [count], then the key help
	 * at [count+1].
	 */
	String files[];
    	amin printer;
	Image cover;
	/**
	 * Tells whether the store was read successfully; sabt uses it to choose between overwriting
	 * records and appending them.
	 */
	boolean vojodebank=true;
	/**
	 * Read flag per file, where index 0 belongs to 1.txt.
	 */
	boolean isread[];
	int rcolor=255;
	int gcolor=255;
	int bcolor=255;
	/**
	 * Zero-based index into chcolor, stored as it is, unlike theme and font.
	 */
	int colorindex=0;
	int tedadfile=0;
	Image whitecolor;
	Image browncolor;
	Image greencolor;
	Image bluecolor;
	Image ifinal;
	Image itime;
	Image inaz;
	Image itah;
	Image dast;
	Image ifehrest;
	Image tayid;
	Image enseraf;
	Image raftan;
	Image vorod;
	Image option;
	Image realopened;
	Image realclosed;
	Image back;
	Image back2;
	Image bakhsh;
	public void startApp(){
		printer=new amin();
		loadpics();
		// Index i of this group maps to theme i+1 in commandAction.
		themes=new ChoiceGroup("نوع قالب",ChoiceGroup.EXCLUSIVE);
		themes.append("اسلامی",null);
		themes.append("ویندوز ایکس پی",null);
		themes.append("تذهیب",null);
		themes.append("مینیاتور",null);
		themes.append("جزوه",null);
		themes.append("ساده",null);
		cfont=new ChoiceGroup("فونت نمایش",ChoiceGroup.EXCLUSIVE);
		// If any load fails, the remaining images stay null, and their choices are appended
		// without an icon.
		try{
			ifinal=Image.createImage("/images/final.png");
			itime=Image.createImage("/images/time.png");
			inaz=Image.createImage("/images/naz.png");
			itah=Image.createImage("/images/tah.png");
		}catch(Exception e){
		}
		cfont.append("تایم نیو رومان",itime);
		cfont.append("بی هوما",ifinal);
		cfont.append("نازنین",inaz);
		cfont.append("تا هما",itah);
		try{
			whitecolor=Image.createImage("/images/wcolor.PNG");
			browncolor=Image.createImage("/images/bcolor.PNG");
			greencolor=Image.createImage("/images/gcolor.PNG");
			bluecolor=Image.createImage("/images/blcolor.PNG");
		}catch(Exception e){
		}
		chcolor=new ChoiceGroup("رنگ زمینه",ChoiceGroup.EXCLUSIVE);
		chcolor.append("سفید",whitecolor);
		chcolor.append("قهوه ای",browncolor);
		chcolor.append("سبز",greencolor);
		chcolor.append("آبی",bluecolor);
		f1=new Form("زرنگار");
		showsetting=new Command("تنظیمات",Command.ITEM,1);
		exit=new Command("خروج",Command.ITEM,1);
		returntocanvas=new Command("بازگشت",Command.BACK,1);
		f1.addCommand(returntocanvas);
	    // Index 3 matches the default theme value 4 set below.
	    themes.setSelectedIndex(3, true);
		f1.append(themes);
		f1.append(cfont);
		f1.append(chcolor);
		theme=4;
		wfont=4;
		int count=1;
		int t=0;
		// count the numbered text resources 1.txt, 2.txt, ... and estimate their total size
		while(true){
				String s1=String.valueOf(count);
				InputStream is1=this.getClass().getResourceAsStream(s1+".txt");
				if (is1==null)
					break;
				try{
					t=(is1.available()-3)/2;
					is1.close();
				}catch(Exception e){
				}
		   		hajmekol+=t;
				count++;
		}
		// The loop ends one past the last file found.
		count--;
		files=new String[count+2];
		isread=new boolean[count+2];
		tedadfile=count;
		// The progress screen goes up before loading, and the sleep keeps it visible for one
		// second.
		logocan logo1=new logocan(0,false,this);
		Display.getDisplay(this).setCurrent(logo1);
		try{
			Thread.sleep(1000);
		}catch(Exception e){
		}
		int i=0;
		for (i=0;i<tedadfile;i++){
			isread[i]=false;
		}
		// records: 1 total size, 2 theme, 3 font, 4 color, 5.. read flag of each file
		RecordStore bank=null;
		try{
				// Opening with false throws when the store is absent, which sends control to the
				// catch that marks the store as missing.
				bank=RecordStore.openRecordStore("bank",false);
		    	byte [] bytes=bank.getRecord(1);
		    	String sbank=new String(bytes);
		    	hajmekoleghabl=Integer.parseInt(sbank);
				bytes=bank.getRecord(2);
				sbank=new String(bytes);
		    	theme=Integer.parseInt(sbank);
				bytes=bank.getRecord(3);
				sbank=new String(bytes);
		    	wfont=Integer.parseInt(sbank);
				bytes=bank.getRecord(4);
				sbank=new String(bytes);
		    	colorindex=Integer.parseInt(sbank);
		    	// Read flags start at record 5; files added since the store was saved stay unread.
		    	for(i=1;i<=tedadfile&&4+i<=bank.getNumRecords();i++){
				bytes=bank.getRecord(4+i);
				sbank=new String(bytes);
		    	int b=Integer.parseInt(sbank);
				if (b==0)
					isread[i-1]=false;
				else
					isread[i-1]=true;
		    	}
				
				bank.closeRecordStore();
				
				// Worked example: a previous count of 15000 gives pare = 30000/30+1 = 1001, so
				// progress updates about 15 times.
				kolegardesh=hajmekoleghabl;
				pare=((2*hajmekoleghabl)/30)+1;
				// Theme and font are stored one-based, so the list index is the stored value minus
				// one.
				themes.setSelectedIndex((theme-1),true);
				cfont.setSelectedIndex((wfont-1),true);
				chcolor.setSelectedIndex(colorindex,true);
		}catch(Exception e){
				// Reached on any read failure, including a malformed record; the progress screen
				// then refreshes every 3000 characters and sabt appends fresh records.
				pare=3000;
				vojodebank=false;
				try{
					bank.closeRecordStore();
				}catch(Exception e2){
				}
		}
			// A colorindex outside 0 to 3 keeps the white defaults.
			if (colorindex==0){
				rcolor=255;
				gcolor=255;
				bcolor=255;
			}
			if (colorindex==1){
				rcolor=255;
				gcolor=169;
				bcolor=128;
			}
			if (colorindex==2){
				rcolor=9;
				gcolor=255;
				bcolor=98;
			}
			if (colorindex==3){
				rcolor=125;
				gcolor=190;
				bcolor=255;
			}
			 // Selects the font again, since the default path skipped the selection made inside
			 // the try.
			 cfont.setSelectedIndex((wfont-1),true);
			// Resets the progress counters so that gardeshfeli counts only this run's characters.
			darsad=0;
            bakhsh1=0;
			bakhsh0=0;
			gardeshfeli=0;
			for(int i3=0;i3<count;i3++){
				String s1=String.valueOf(i3+1);
				files[i3]=newloadfile(s1+".txt",logo1);
			}
			darsad=100;
			logo1.ali(darsad,vojodebank,false);
			try{
				cover=Image.createImage("/images/cover.png");
				Thread.sleep(1500);
			}catch(Exception e){
			}
			// Fixed text is appended to the first file after loading.
			files[0]=files[0]+"\ufee7\ufeee\ufef3\ufeb4\ufee8\ufeaa\ufb94\ufe8e\u0646 \ufe91\ufeae\ufee7\ufe8e\ufee3\ufeea*";
			files[0]=files[0]+"\u0631\u0627\ufeeb\ufee8\ufee4\ufe8e\ufef3\ufef2*";
			files[count]="\r\n"
				+" این برنامه به کوشش کامران سپهری شاغل در نیروگاه حرارتی ذوب آهن اصفهان و با همکاری آقای بهرام سپهری "
				+" و در راستای ترویج فرهنگ کتابخوانی تهیه و از سوی جوانان شهرستان مبارکه به مردم ایران تقدیم می شود"
				+"\r\nنویسندگان این برنامه مسئولیتی در قبال محتویاتی که در آینده توسط کاربران به برنامه اضافه می شود ندارند. امیدواریم از این برنامه بصورت مفید استفاده گردد"
				+"\r\nخواهشمندیم اشکالات مشاهده شده در برنامه را با ما در میان بگذارید تلفن تماس 12345678900"
				+"\r\nزمستان 7831";
				StringBuffer bf=new StringBuffer(files[count]);
				// The text passes through printer.correctfarsi, and the result replaces it.
				files[count]=printer.correctfarsi(bf);
				files[count+1]=" کلید 1 : بازگشت به فهرست\r\n"
					+"کلید 2 : چند خط پایین\r\n"
					+"کلید 4 : صفحه قبل\r\n"
					+"کلید 5 : ظهور منو\r\n"
					+"کلید 6 : صفحه بعد\r\n"
					+"کلید 8 : چند خط پایین\r\n"
					+"کلید  0 :رفتن به صفحه\r\n"
					+"کلید *و# : راهنما";
					bf=new StringBuffer(files[count+1]);
					files[count+1]=printer.correctfarsi(bf);
					// Saving right after loading stores this run's gardeshfeli, which becomes the
					// next run's progress denominator.
					sabt();
			// The canvas receives the texts, the settings and the read flags, and its commands are
			// routed to this class.
			discan=new myc(this,files,theme,wfont,rcolor,gcolor,bcolor,isread);
            discan.addCommand(showsetting);
            discan.addCommand(exit);
            discan.setCommandListener(this);
            Display.getDisplay(this).setCurrent(discan);			
	}
	public void exit(){
		notifyDestroyed();
	}
	public void loadpics(){
		try{
			dast=Image.createImage("/images/hand.png");
			ifehrest=Image.createImage("/images/fehrest.png");
			tayid=Image.createImage("/images/tayid.png");
			enseraf=Image.createImage("/images/enseraf.png");
			raftan=Image.createImage("/images/raftan.png");
			vorod=Image.createImage("/images/vorod.png");
			option=Image.createImage("/images/option.png");
			realopened=Image.createImage("/images/opened.png");
			realclosed=Image.createImage("/images/closed.png");
			back=Image.createImage("/images/back.png");
			back2=Image.createImage("/images/back2.png");
		}catch(Exception e){
		}
	}
	/**
	 * Records 1 to 4 hold the count, theme, font and color, followed by one "1" or "0" per file;
	 * any storage error is silently ignored.
	 */
	public void sabt(){
		try{
			String soutbank;
			RecordStore bank=RecordStore.openRecordStore("bank",true);
			if (vojodebank){
		    	soutbank=String.valueOf(gardeshfeli);
				byte []bytes=soutbank.getBytes();
				bank.setRecord(1,bytes,0,bytes.length);
				String stheme=String.valueOf(theme);
				bytes=stheme.getBytes();
				bank.setRecord(2,bytes,0,bytes.length);
				stheme=String.valueOf(wfont);
				bytes=stheme.getBytes();
				bank.setRecord(3, bytes,0,bytes.length);
				stheme=String.valueOf(colorindex);
				bytes=stheme.getBytes();
				bank.setRecord(4, bytes,0,bytes.length);
				int i=0;
				// Record 4+i+1 holds the flag for file i+1.
				for(i=0;i<tedadfile;i++){
					int out;
					if(isread[i])
						out=1;
					else
						out=0;
					stheme=String.valueOf(out);
					bytes=stheme.getBytes();
					// a file added since the store was saved gets its record now
					if(4+i+1>bank.getNumRecords())
						bank.addRecord(bytes,0,bytes.length);
					else
						bank.setRecord(4+i+1, bytes,0,bytes.length);					
				}
			}else{
				// In a newly created store, appending in this order gives record IDs 1 to 4 and
				// then 5 onward, matching the layout startApp reads.
				soutbank=String.valueOf(gardeshfeli);
				byte []bytes=soutbank.getBytes();
				bank.addRecord(bytes,0,bytes.length);
				String stheme=String.valueOf(theme);
				bytes=stheme.getBytes();
				bank.addRecord(bytes,0,bytes.length);
				stheme=String.valueOf(wfont);
				bytes=stheme.getBytes();
				bank.addRecord(bytes, 0,bytes.length);
				stheme=String.valueOf(colorindex);
				bytes=stheme.getBytes();
				bank.addRecord(bytes, 0,bytes.length);
				for(int i=0;i<tedadfile;i++){
					int out;
					if(isread[i])
						out=1;
					else
						out=0;
					stheme=String.valueOf(out);
					bytes=stheme.getBytes();
					bank.addRecord(bytes,0,bytes.length);					
				}
				// After this, later saves overwrite records instead of appending them.
				vojodebank=true;
			}
			bank.closeRecordStore();
		}catch(Exception e){
		}
	}
	public void commandAction(Command c, Displayable d) {
			int th=theme;
            if(c==showsetting){
                Display.getDisplay(this).setCurrent(f1);
				f1.setCommandListener(this);	
			}
            if(c==returntocanvas){
				// Maps list index 0 to 5 onto themes 1 to 6.
				if(themes.getSelectedIndex()==0)
					theme=1;
				if(themes.getSelectedIndex()==1)
					theme=2;
				if(themes.getSelectedIndex()==2)
					theme=3;
				if(themes.getSelectedIndex()==3)
					theme=4;
				if(themes.getSelectedIndex()==4)
					theme=5;
				if(themes.getSelectedIndex()==5)
					theme=6;
				th=theme;
				if(cfont.getSelectedIndex()==0)
					wfont=1;
				if(cfont.getSelectedIndex()==1)
					wfont=2;
				if(cfont.getSelectedIndex()==2)
					wfont=3;
				if(cfont.getSelectedIndex()==3)
					wfont=4;
				// Uses the same index-to-RGB table as startApp.
				colorindex=chcolor.getSelectedIndex();
				if(chcolor.getSelectedIndex()==0){
					rcolor=255;
					gcolor=255;
					bcolor=255;
				}
				if(chcolor.getSelectedIndex()==1){
					rcolor=255;
					gcolor=169;
					bcolor=128;
				}
				if(chcolor.getSelectedIndex()==2){
					rcolor=9;
					gcolor=255;
					bcolor=98;
				}
				if(chcolor.getSelectedIndex()==3){
					rcolor=125;
					gcolor=190;
					bcolor=255;
				}
             	// Settings are saved first, then a new canvas built with the chosen values
             	// replaces the current one.
             	sabt();
                discan=new myc(this,files,th,wfont,rcolor,gcolor,bcolor,isread);
                discan.addCommand(showsetting);
                discan.addCommand(exit);
                discan.setCommandListener(this);
   	            Display.getDisplay(this).setCurrent(discan);
            }
	// Both the exit command and any EXIT-type command save before the application ends.
	if(c==exit||c.getCommandType()==Command.EXIT){
				sabt();
	       		notifyDestroyed();
	}
	}
	/**
	 * Reads the resource as UTF-8, one character at a time. If the resource is missing or reading
	 * fails, the exception is swallowed and the method returns whatever s last held, which is null
	 * before any success.
	 */
	public String newloadfile(String filename,logocan logo1){
		try{
		    	tt=0;
					InputStream is=this.getClass().getResourceAsStream(filename);
					try{
					Reader r=new InputStreamReader(is,"UTF-8");
					// The buffer capacity comes from the available byte count plus 10.
					sb=new StringBuffer(is.available()+10);
					while(true){
					// The count goes up before each read and is undone at end of stream, so it
					// counts only appended characters.
					gardeshfeli++;
	        		int chr=r.read();
					// skip the byte order mark
					if (chr==65279)
						chr=r.read();
					if (chr==-1){
						gardeshfeli--;
						break;	
					}
					// update the loading progress once per section of pare characters
					bakhsh1=(gardeshfeli/pare)+1;
					if(bakhsh1!=bakhsh0){
						if (vojodebank)
							darsad=(gardeshfeli*(100))/kolegardesh;
						logo1.ali(darsad,vojodebank,false);
						bakhsh0=bakhsh1;
					}
					// Characters appended from the current file, reset to 0 at the start of each
					// call.
					tt++;
					sb.append((char)chr);
					}
				   		s=sb.toString();
						r.close();
					}catch(Exception e){
					}
			}catch(Exception e){
			}
        return s;
	}
    

/**
 * Nothing is saved here; settings persist only through the sabt calls in startApp and
 * commandAction.
 */
public void pauseApp(){
	}
	public void destroyApp(boolean unconditional){
	}
}
