/*
 * Drives the reader MIDlet headlessly in MicroEmulator and checks its menu, paging, help screen,
 * settings and record store, plus the shaping and line breaking in amin. Before each test, start
 * launches the emulator with the record store kept in memory, waits for the canvas and paints it
 * once. shown polls the display because setCurrent takes effect later. keys feeds key codes
 * straight to the canvas, and record reads one record of the "bank" store back as text. Tests also
 * set canvas fields directly and compare them after the keys.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import ali.amin;

/**
 * Starts Midlet in MicroEmulator as the phone does, with a fresh record store, and presses the
 * reader's keys.
 */
public class MidletTest {
	Midlet m;
	myc c;

	@Before
	public void start() throws Exception {
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Midlet"});
		m = (Midlet) MIDletBridge.getCurrentMIDlet();
		c = (myc) shown(myc.class, null);
		// the menu's first paint counts its items, as on the phone before a key is pressed
		c.repaint();
		c.serviceRepaints();
	}

	// the screen that the display shows once it is of the type and not old; setCurrent is queued
	Object shown(Class type, Object old) throws Exception {
		// Polls 500 times, 10 ms apart, about five seconds, then returns whatever is current so
		// that a wrong screen fails an assertion instead of hanging.
		for (int i = 0; i < 500; i++) {
			Object current = Display.getDisplay(m).getCurrent();
			// Comparing with old lets a caller wait for a new canvas of the same type, as when
			// applied settings rebuild the reader.
			if (type.isInstance(current) && current != old) {
				return current;
			}
			Thread.sleep(10);
		}
		return Display.getDisplay(m).getCurrent();
	}

	void keys(int... codes) {
		for (int code : codes) {
			c.keyPressed(code);
		}
	}

	String record(int id) throws Exception {
		RecordStore bank = RecordStore.openRecordStore("bank", false);
		String s = new String(bank.getRecord(id));
		bank.closeRecordStore();
		return s;
	}

	String text(int length) {
		StringBuffer sb = new StringBuffer();
		while (sb.length() < length) {
			// Every index with index % 10 == 9 is a space, so text(1200) has a space at 499, 999
			// and so on, and these become the page breaks.
			sb.append(sb.length() % 10 == 9 ? ' ' : '\ufe91');
		}
		return sb.toString();
	}

	@Test
	public void startLoadsTheBookAndShowsTheMenu() throws Exception {
		assertTrue(c.ismenu);
		String[] items = c.preparemenu(c.files[0]);
		assertEquals(4, items.length);
		assertEquals("\ufed3\ufebc\ufede \u0627\u0648\u0644", items[0]);
		assertEquals("\u0631\u0627\ufeeb\ufee8\ufee4\ufe8e\ufef3\ufef2", items[3]);
		assertTrue(c.files[1].length() > 1000);
		assertEquals("0", record(5));
	}

	@Test
	public void openingAnItemShowsItsFirstPageAndMarksItRead() throws Exception {
		keys(-2, -5);
		assertFalse(c.ismenu);
		assertEquals(1, c.cur_page);
		assertSame(m.files[2], c.s);
		assertEquals(c.s, c.matnesafhe);
		assertTrue(m.isread[1]);
		assertEquals("1", record(6));
	}

	@Test
	public void pagingStopsAtBothEnds() {
		// 52 and 54 are the codes of keys 4 and 6; on page 1, key 4 stays put, while key 6 moves
		// forward until the last page.
		keys(-5, 52);
		assertEquals(1, c.cur_page);
		keys(54, 54);
		assertEquals(3, c.cur_page);
		String last = c.matnesafhe;
		keys(54);
		assertEquals(3, c.cur_page);
		assertEquals(last, c.matnesafhe);
		keys(52, 52, 52);
		assertEquals(1, c.cur_page);
	}

	@Test
	public void zeroDigitsAndHashGoToAPage() {
		keys(-5, 48, 50, 35);
		assertFalse(c.input);
		assertEquals(2, c.cur_page);
		// Keys 0, 9 and # ask for page 9, and the reader lands on 3, its last page.
		keys(48, 57, 35);
		assertEquals(3, c.cur_page);
	}

	@Test
	public void fireOnATypedPageClampsToTheLastPage() {
		c.files[1] = text(2400);
		keys(-5, 48, 53, -5);
		assertEquals(5, c.cur_page);
		keys(49, -2, -5, 48, 51, -5);
		assertEquals(1, c.cur_page);
		assertEquals(c.s, c.matnesafhe);
		keys(48, 48, -5);
		assertEquals(1, c.cur_page);
	}

	@Test
	public void starShowsTheHelpAndStarReturnsToThePage() {
		keys(-5, 54, 42);
		assertTrue(c.rahnema);
		assertEquals(1, c.cur_page);
		assertTrue(c.matnesafhe.indexOf('\ufedb') > 0);
		keys(42);
		assertFalse(c.rahnema);
		assertEquals(2, c.cur_page);
		assertSame(m.files[1], c.s);
	}

	@Test
	public void appliedSettingsRebuildTheReaderWithTheNewTheme() throws Exception {
		m.commandAction(m.showsetting, c);
		Form f = (Form) shown(Form.class, null);
		m.themes.setSelectedIndex(5, true);
		m.commandAction(m.returntocanvas, f);
		assertEquals(6, ((myc) shown(myc.class, c)).maintheme);
	}

	@Test
	public void settingsChosenOnAFreshStoreAreSaved() throws Exception {
		m.themes.setSelectedIndex(5, true);
		m.commandAction(m.returntocanvas, c);
		assertEquals("6", record(2));
		RecordStore bank = RecordStore.openRecordStore("bank", false);
		// Four setting records come first, then one read mark for each file.
		assertEquals(4 + m.tedadfile, bank.getNumRecords());
		bank.closeRecordStore();
	}

	@Test
	public void aStoreSavedWithFewerFilesKeepsItsSettingsAndGainsTheirMarks() throws Exception {
		RecordStore.deleteRecordStore("bank");
		RecordStore bank = RecordStore.openRecordStore("bank", true);
		// Five records are fewer than a full store; record 2 holds "6", which comes back as theme
		// index 5, and record 5 holds item 0's read mark.
		for (String value : new String[] {"1000", "6", "4", "0", "1"}) {
			bank.addRecord(value.getBytes(), 0, value.length());
		}
		bank.closeRecordStore();
		m.startApp();
		assertEquals(5, m.themes.getSelectedIndex());
		assertTrue(m.isread[0]);
		assertEquals("0", record(4 + m.tedadfile));
		bank = RecordStore.openRecordStore("bank", false);
		assertEquals(4 + m.tedadfile, bank.getNumRecords());
		bank.closeRecordStore();
	}

	@Test
	public void exitCommandEndsTheMidletWithItsMarksSaved() throws Exception {
		keys(-5);
		m.commandAction(new Command("Exit", Command.EXIT, 1), c);
		assertNotSame(m, MIDletBridge.getCurrentMIDlet());
		assertEquals("1", record(5));
	}

	@Test
	public void aChapterOfWholePagesOpensOnItsLastPage() {
		c.files[1] = text(500);
		keys(-5);
		assertEquals(c.s, c.matnesafhe);
		c.files[1] = text(1000);
		keys(49, -5, 54);
		assertEquals(2, c.cur_page);
		assertEquals(c.s.substring(500), c.matnesafhe);
		keys(48, 51, 35);
		assertEquals(2, c.cur_page);
	}

	@Test
	public void pagesBreakAtASpaceThatNeitherPageShows() {
		c.s = text(1200);
		c.cur_page = 1;
		c.mainbody();
		// The space at index 499 ends page 1 and appears on neither page, so page 2 starts at 500.
		assertEquals(c.s.substring(0, 499), c.matnesafhe);
		c.cur_page = 2;
		c.mainbody();
		assertEquals(c.s.substring(500, 999), c.matnesafhe);
		c.cur_page = 3;
		c.mainbody();
		assertEquals(c.s.substring(1000), c.matnesafhe);
	}

	@Test
	public void menuItemsAreTheTextsBetweenStars() {
		String[] items = c.preparemenu("x*a*bc**d");
		assertEquals(3, items.length);
		assertEquals("a", items[0]);
		assertEquals("bc", items[1]);
		assertEquals("", items[2]);
	}

	@Test
	public void correctfarsiShapesLettersAndReversesLatinRuns() {
		amin a = new amin();
		// first, middle and last letter of a word
		assertEquals("\ufe91\ufeec\ufee2", a.correctfarsi(new StringBuffer("\u0628\u0647\u0645")));
		// alef does not join the next letter, which starts again
		assertEquals("\ufee7\ufe8e\u0645", a.correctfarsi(new StringBuffer("\u0646\u0627\u0645")));
		// The space after the letter ends its word, so the letter stays isolated; "ab 12" is one
		// Latin run, inner space included, and is reversed whole when the period ends it.
		assertEquals("\u0628 21 ba.", a.correctfarsi(new StringBuffer("\u0628 ab 12.")));
	}

	@Test
	public void longprintBreaksLinesAtCrLfAndBeforeAWordPastLborder() throws Exception {
		Image font = Image.createImage("/images/tahoma.png");
		Graphics g = Image.createImage(200, 100).getGraphics();
		// cells are 8 wide: "ab " reaches 76 and "cd" would pass 80
		assertEquals(34, new amin().longprint("ab cd\r\nef", 100, 0, 80, 0, 2, 200, 100, 10, 4, font, g));
	}
}
