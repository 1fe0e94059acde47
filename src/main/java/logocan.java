/*
 * A MIDP canvas that shows a loading screen, then a cover image once loading reports 100 percent.
 * The constructor loads three images. Callers push the percent and two display flags through ali,
 * which requests a repaint. paint reads that state and draws either the centred cover, or the
 * scaled logo with three rounded text boxes plus a progress bar or spinner. The spinner position
 * in arrowState persists between paints. Key, pointer and command callbacks do nothing.
 */
import ali.amin;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class logocan extends Canvas implements CommandListener {	
	
	/**
	 * Used by paint only to call exit when the logo image is null.
	 */
	Midlet midlet = null;
	
	boolean	finish = false,
			eng_active,
			showProgress = false,
			delay = true;
	
	int	percent, 
	letterIndex, 
	section1,
	section0,
	timer,
	eng_start,
	eng_end;
	
	StringBuffer textBuffer;
	String text, label, code, caption;
	/**
	 * arrowState cycles 1 to 4 across paint calls and selects the spinner line drawn;
	 * nextArrowState only holds the next value during that step.
	 */
	int pos, arrowState=1,arrowX,nextArrowState;
	Image logo,p1Image,myfont,cover; 
	amin utils = new amin();	

	/**
	 * Each image that fails to load stays null because the exception is only printed; paint checks
	 * cover and logo for null.
	 */
	public logocan(int percent,boolean showProgress,Midlet midlet) {
		try {
			this.midlet = midlet;
			
			this.percent = percent;
			this.showProgress = showProgress;
			myfont = Image.createImage("/images/timefont.png");
			logo = Image.createImage("/images/logo.png");
			cover = Image.createImage("/images/cover.png");
			
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}	

	
	/**
	 * Stores the values read by the next paint; repaint only requests it.
	 */
	public void ali(int percent,boolean showProgress,boolean delay) {
		this.percent = percent;
		this.showProgress = showProgress;
		this.delay = delay;
		this.repaint();
	}	     
	

	public void paint(Graphics g) {
		// Only exactly 100 shows the cover; 99 still draws the loading screen.
		if(percent==100 && cover!=null){
			int w = this.getWidth();
			int h = this.getHeight();
			if (cover.getWidth() > w) {
				// Keeps the aspect ratio: a 480x360 cover on a 240-wide screen gives hh =
				// 360*240/480 = 180. The result replaces cover, so later paints skip this once its
				// width fits.
				int hh = cover.getHeight() * w / cover.getWidth();
				cover = utils.resizeImage(cover, w, hh);
			}
			g.setClip(0, 0, w, h);
			g.setColor(0xC0, 0xC0, 0xC0);
			g.fillRect(0, 0, w,  h );
			g.drawImage(cover, w / 2 -
					cover.getWidth() / 2, h / 2 - cover.getHeight() / 2,
					Graphics.TOP | Graphics.LEFT);
		}else{
		// Reset on every paint so the appended pieces do not pile up across repaints.
		label="";
		code="5";
		setFullScreenMode(true);
		// label and code are assembled one piece at a time
		label += "\u06a9";
		label += "\u06cc";
		// code is a String, so each += appends digits as text rather than adding.
		code +=5;
		if(logo==null)
			midlet.exit();
		logo =utils.resizeImage(logo, getWidth(), getHeight());
		label += "\u0648";
		code += 5;
		int Y = 30;
		label += "\u0645";
		label += "\u0631";
		code += 0;
		// On a 320-high screen H starts at 240 and becomes 265 below.
		int H = 3*(getHeight()/4);
		label += "\u062b";
		label += " ";
		code += 1;
		g.setClip(0, 0, getWidth(), getHeight());
		label += "\u0635";
		code += 0;
		g.setColor(0xffffff);
		label += "\u0627";
		code += 0;
		g.fillRect(0, 0, getWidth(), getHeight());
		label += "\u062f";
		code += 0;
		
		label += "\u0642";
		label += "\u06cc";
		
		int lb[] = new int[1];

		if (logo != null)
			g.drawImage(logo, 0, 0, Graphics.TOP | Graphics.LEFT );
		
		code += 1;
		int a,b;
		a = getWidth() - 2 * Y;
		// On a 240-wide screen a = 180, so percent 50 gives a filled width b of 90.
		b = percent * a / 100;
		code += 2;
		g.setColor(0x000000);
		code += 3;
		
		
		StringBuffer str = new StringBuffer(label);
		StringBuffer str1 = new StringBuffer("\u0645\u062d\u062a\u0648\u06cc \u06a9\u0627\u0631 \u0646\u0648\u06cc\u0633\u0646\u062f\u0647 \u0646\u06cc\u0633\u062a");
		label = utils.correctfarsi(str);
		caption = utils.correctfarsi(str1);		
		
		
		
		
			
			
			g.setClip(0, 0, getWidth(), getHeight());
			// The green channel fades as percent rises: 40 gives 235.
			g.setColor(255, 255 - (percent / 2), 255);
			g.fillRoundRect(getWidth() / 2 + 38 - 80, getHeight() / 2 + 25, 85, 20, 20, 20);
			utils.printstr(label, getWidth() / 2 + 29, getHeight() / 2 + 25, 1, myfont, g);
			
			g.setClip(0, 0, getWidth(), getHeight());
			// The second box shows the digit string built in code.
			label = code;
			str = new StringBuffer(label);
			label = utils.correctfarsi(str);
			g.setColor(255, 255 - (percent / 2), 255);
			
			g.setClip(0, 0, getWidth(), getHeight());
			g.fillRoundRect(getWidth() / 2 + 38 - 80, getHeight() / 2 + 44, 85, 20, 20, 20);
			utils.printstr(label, getWidth() / 2 + 38, getHeight() / 2 + 44, 1, myfont, g);
			
			
			g.setColor(255, 255 - (percent / 2), 255);
			
			g.setClip(0, 0, getWidth(), getHeight());
			g.fillRoundRect(getWidth() / 2 + 38 - 95, getHeight() / 2 + 60, 115, 20, 20, 20);
			utils.printstr(caption, getWidth() / 2 + 53, getHeight() / 2 + 60, 1, myfont, g);
			g.setClip(0, 0, getWidth(), getHeight());
		
		
		
		
		
		H = H + 25;
		// While delay is true, neither spinner nor bar is drawn.
		if(!delay){
		if(!showProgress){
			label = "\u0627\u062f\u0627\u0645\u0647 \u0646\u0635\u0628 ...";
			str = new StringBuffer(label);
			label = utils.correctfarsi(str);
			utils.printstr(label, getWidth() / 2 + 38, H, 1, myfont, g);
			g.setClip(0, 0, getWidth(), getHeight());
			
			g.setColor(0x000000);
			arrowX=getWidth() / 2-30;
			H=H+10;
			// spinner line rotates through four positions on each repaint
			if(arrowState==1)
				g.drawLine(arrowX,H-10,arrowX,H+10);						
			if(arrowState==2)
				g.drawLine(arrowX+7,H-7,arrowX-7,H+7);
			if(arrowState==3)
				g.drawLine(arrowX-10,H,arrowX+10,H);
			if(arrowState==4)
				g.drawLine(arrowX-7,H-7,arrowX+7,H+7);
			switch(arrowState){
				case 1: nextArrowState=2; break;
				case 2: nextArrowState=3; break;
				case 3: nextArrowState=4; break;
				case 4: nextArrowState=1; break;
			}			
			arrowState=nextArrowState;
			
		}else{				
			// Outline spans the full width a; the green fill spans b.
			g.setColor(0x000000);
			g.drawRect(Y, H, a, 10);
			g.setColor(0, 100, 0);
			g.fillRect(Y, H, b, 10);
		} 
	 }		
	}	
}
	
	/**
	 * The empty handlers leave keys, pointer input and commands without any effect on this screen.
	 */
	protected void keyPressed(int keyCode) {
	}
	
	protected void keyReleased(int keyCode) {
	}
	
	protected void keyRepeated(int keyCode) {
	}
	
	protected void pointerDragged(int x, int y) {
	}
	
	protected void pointerPressed(int x, int y) {
	}
	
	protected void pointerReleased(int x, int y) {
	}
	
	public void commandAction(Command c, Displayable d) {
	}
}
