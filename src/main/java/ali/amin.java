package ali;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Persian shaping and drawing with a bitmap font. A font image is one row of equal cells, one
 * for each character of the ranges in harfha, in that order (ASCII, Arabic and Persian letters
 * and punctuation, guillemets, then the presentation forms); a cell is the image's height high
 * and its width divided by the number of characters wide.
 */
public class amin{
	public int eng_start;
	public int eng_end;
	boolean eng_active;
	int harfha[]={32,126,0x60c,0x60c,0x61b,0x61b,0x61f,0x64a,0x67e,0x67e,0x686,0x686,0x698,0x698,
		0x6a9,0x6a9,0x6af,0x6af,0x6cc,0x6cc,171,171,187,187,0xfb56,0xfb95,0xfe80,0xfefc};
	// glyph images cut from glyphfont, by character
	Hashtable glyphs=new Hashtable();
	Image glyphfont;
	/**
	 * Gives each Arabic letter its initial, medial or final form by whether the letter before it
	 * joins and whether a word ends after it, and reverses each run of Latin letters and digits
	 * so that it reads left to right when drawn from the right.
	 */
	public String correctfarsi(StringBuffer sb){
		eng_active=false;
		for(int i=0;i<sb.length();i++){
			char c=sb.charAt(i);
			if(isenglish(c)){
				if(!eng_active){
					eng_active=true;
					eng_start=i;
				}
				if(c!=' ')
					eng_end=i;
				continue;
			}
			if(eng_active){
				eng_reverse(sb,eng_start,eng_end);
				eng_active=false;
			}
			boolean akhar=(i==sb.length()-1)||ae(sb,i);
			if(be(sb,i)||!beghabelchasb(sb,i)){
				if(!akhar)
					sb.setCharAt(i,chasbanaval(c));
			}else if(akhar)
				sb.setCharAt(i,chasbanakhar(c));
			else
				sb.setCharAt(i,chasbanvasat(c));
		}
		if(eng_active)
			eng_reverse(sb,eng_start,eng_end);
		eng_active=false;
		return sb.toString();
	}
	// draws s from x leftwards, the first character rightmost
	public void printstr(String s,int x,int y,int wfont,Image font,Graphics g){
		for(int i=0;i<s.length();i++)
			x=printchar(s.charAt(i),x,y,font,g);
	}
	/**
	 * Draws s from x leftwards in lines lineheight+fasele apart, starting a new line at CR or LF
	 * and before a word that would pass lborder; the clip keeps the text between lborder and
	 * width-rborder, and lines off the screen are not drawn. Returns the y below the last line.
	 */
	public int longprint(String s,int x,int y,int lborder,int rborder,int fasele,int width,int height,int lineheight,int wfont,Image font,Graphics g){
		g.setClip(lborder,0,width-lborder-rborder,height);
		int xx=x;
		int i=0;
		while(i<s.length()){
			char c=s.charAt(i);
			if((c=='\r')|(c=='\n')){
				// CR LF is one line break
				if((c=='\r')&&(i+1<s.length())&&(s.charAt(i+1)=='\n'))
					i++;
				i++;
				xx=x;
				y+=lineheight+fasele;
				continue;
			}
			int j=i+1;
			int pahna=harfwidth(c,font);
			if(c!=' '){
				while((j<s.length())&&(s.charAt(j)!=' ')&&(s.charAt(j)!='\r')&&(s.charAt(j)!='\n')){
					pahna+=harfwidth(s.charAt(j),font);
					j++;
				}
				if((xx-pahna<lborder)&&(xx!=x)){
					xx=x;
					y+=lineheight+fasele;
				}
			}
			for(;i<j;i++){
				if((y<height)&&(y+lineheight>0))
					printchar(s.charAt(i),xx,y,font,g);
				xx-=harfwidth(s.charAt(i),font);
			}
		}
		return y+lineheight;
	}
	// a scaled copy of src, w by h
	public Image resizeImage(Image src,int w,int h){
		int sw=src.getWidth();
		int sh=src.getHeight();
		int rgb[]=new int[sw*sh];
		src.getRGB(rgb,0,sw,0,0,sw,sh);
		int out[]=new int[w*h];
		for(int y=0;y<h;y++){
			for(int x=0;x<w;x++){
				out[y*w+x]=rgb[(y*sh/h)*sw+x*sw/w];
			}
		}
		return Image.createRGBImage(out,w,h,true);
	}
	// drops the glyph images so that their memory can be freed
	public void cleanpic(){
		glyphs=new Hashtable();
		glyphfont=null;
	}
	// draws c with its right edge at x and returns x less its width
	int printchar(char c,int x,int y,Image font,Graphics g){
		int w=harfwidth(c,font);
		if(w==0)
			return x;
		if(font!=glyphfont){
			cleanpic();
			glyphfont=font;
		}
		Character key=new Character(c);
		Image harf=(Image)glyphs.get(key);
		if(harf==null){
			harf=Image.createImage(font,harfindex(c)*w,0,w,font.getHeight(),Sprite.TRANS_NONE);
			glyphs.put(key,harf);
		}
		g.drawImage(harf,x-w,y,Graphics.TOP|Graphics.LEFT);
		return x-w;
	}
	// width of c's cell in font, 0 for a character that the font does not hold
	int harfwidth(char c,Image font){
		if(harfindex(c)<0)
			return 0;
		int tedad=0;
		for(int i=0;i<harfha.length;i+=2)
			tedad+=harfha[i+1]-harfha[i]+1;
		return font.getWidth()/tedad;
	}
	// cell of c in the font image, -1 for a character outside harfha
	int harfindex(char c){
		int index=0;
		for(int i=0;i<harfha.length;i+=2){
			if((c>=harfha[i])&(c<=harfha[i+1]))
				return index+c-harfha[i];
			index+=harfha[i+1]-harfha[i]+1;
		}
		return -1;
	}
	/**
	 * Letters A to Z, digits and, only while eng_active is set, space count as part of a
	 * left-to-right run.
	 */
	public boolean isenglish(char c){
    		if ((c>='A')&(c<='Z'))
            	    return true;
    		if ((c>='a')&(c<='z'))
               	return true;
    		if ((c>='0')&(c<='9'))
                return true;
			if (eng_active&(c==' '))
				return true;
  		return false;
	}
	/**
	 * Reverses the inclusive range in place, e.g. "abc123" with 3 and 5 gives "abc321"; both
	 * bounds must lie inside sb.
	 */
	public StringBuffer eng_reverse(StringBuffer sb,int eng_start,int eng_end){
		StringBuffer temp=new StringBuffer();
		int i;
		for (i=eng_start;i<=eng_end;i++){
			temp.append(sb.charAt(i));
		}
		temp.reverse();
		int j=0;
		for (i=eng_start;i<=eng_end;i++){
			sb.setCharAt(i,temp.charAt(j));
			j++;
		}
		return sb;
	}
	// whether the character before position i joins to the following letter
	public boolean beghabelchasb(StringBuffer sb,int i){
		if (i==0)
			return false;
		switch (sb.charAt(i-1)){
	case ' ':return false;
	case '!':return false;
	case '(':return false;
	case ')':return false;
	case '*':return false;
	case '-':return false;
	case '.':return false;
	case ':':return false;
	case ';':return false;
	case '<':return false;
	case '>':return false;
	case '[':return false;
	case ']':return false;
	case '_':return false;
	case '`':return false;
	case '{':return false;
	case '}':return false;
	case '~':return false;
	case '\u060c':return false;
	case '\u061b':return false;
	case '\u061f':return false;
	case '\u0622':return false;
	case '\u0627':return false;
	case '\u062f':return false;
	case '\u0630':return false;
	case '\u0631':return false;
	case '\u0632':return false;
	case '\u0648':return false;
	case '\u0698':return false;
	case '\ufb8b':return false;
	case '\ufe8e':return false;
	case '\ufeaa':return false;
	case '\ufeac':return false;
	case '\ufeae':return false;
	case '\ufeb0':return false;
	case '\ufeee':return false;
	default:return true;
		}
	}
// final (end of word) form of a Persian letter
public char chasbanakhar(char cha){
	switch (cha){
	// Alef with madda has no joined form of its own, so it maps to the plain alef final form.
	case '\u0622':return '\ufe8e';
	case '\u0626':return '\ufef2';
	case '\u0627':return '\ufe8e';
	case '\u0628':return '\ufe90';
	case '\u062a':return '\ufe96';
	case '\u062b':return '\ufe9a';
	case '\u062c':return '\ufe9e';
	case '\u062d':return '\ufea2';
	case '\u062e':return '\ufea6';
	case '\u062f':return '\ufeaa';
	case '\u0630':return '\ufeac';
	case '\u0631':return '\ufeae';
	case '\u0632':return '\ufeb0';
	case '\u0633':return '\ufeb2';
	case '\u0634':return '\ufeb6';
	case '\u0635':return '\ufeba';
	case '\u0636':return '\ufebe';
	case '\u0637':return '\ufec2';
	case '\u0638':return '\ufec6';
	case '\u0639':return '\ufeca';
	case '\u063a':return '\ufece';
	case '\u0641':return '\ufed2';
	case '\u0642':return '\ufed6';
	case '\u0644':return '\ufede';
	case '\u0645':return '\ufee2';
	case '\u0646':return '\ufee6';
	case '\u0647':return '\ufeea';
	case '\u0648':return '\ufeee';
	case '\u064a':return '\ufef2';
	case '\u067e':return '\ufb57';
	case '\u0686':return '\ufb7b';
	case '\u0698':return '\ufb8b';
	case '\u06a9':return '\ufeda';
	case '\u06af':return '\ufb93';
	case '\u06cc':return '\ufef2';
	// Characters with no joined form come back unchanged.
	default : return cha;		
	}
}
// medial form of a Persian letter
public char chasbanvasat(char cha){
	switch (cha){
	case '\u0622':return '\ufe8e';
	case '\u0626':return '\ufe8c';
	case '\u0627':return '\ufe8e';
	case '\u0628':return '\ufe92';
	case '\u062a':return '\ufe98';
	case '\u062b':return '\ufe9c';
	case '\u062c':return '\ufea0';
	case '\u062d':return '\ufea4';
	case '\u062e':return '\ufea8';
	case '\u062f':return '\ufeaa';
	case '\u0630':return '\ufeac';
	case '\u0631':return '\ufeae';
	case '\u0632':return '\ufeb0';
	case '\u0633':return '\ufeb4';
	case '\u0634':return '\ufeb8';
	case '\u0635':return '\ufebc';
	case '\u0636':return '\ufec0';
	case '\u0637':return '\ufec2';
	case '\u0638':return '\ufec6';
	case '\u0639':return '\ufecc';
	case '\u063a':return '\ufed0';
	case '\u0641':return '\ufed4';
	case '\u0642':return '\ufed8';
	case '\u0644':return '\ufee0';
	case '\u0645':return '\ufee4';
	case '\u0646':return '\ufee8';
	case '\u0647':return '\ufeec';
	case '\u0648':return '\ufeee';
	case '\u064a':return '\ufef4';
	case '\u067e':return '\ufb59';
	case '\u0686':return '\ufb7d';
	case '\u0698':return '\ufb8b';
	case '\u06a9':return '\ufedc';
	case '\u06af':return '\ufb95';
	case '\u06cc':return '\ufef4';
	default : return cha;		
	}
}
// initial form of a Persian letter
public char chasbanaval(char cha){
	// Letters that never join to the next one, such as alef, dal, re and vav, are absent, so they
	// stay in their isolated form.
	switch (cha){
	case '\u0626':return '\ufe8b';
	case '\u0628':return '\ufe91';
	case '\u062a':return '\ufe97';
	case '\u062b':return '\ufe9b';
	case '\u062c':return '\ufe9f';
	case '\u062d':return '\ufea3';
	case '\u062e':return '\ufea7';
	case '\u0633':return '\ufeb3';
	case '\u0634':return '\ufeb7';
	case '\u0635':return '\ufebb';
	case '\u0636':return '\ufebf';
	case '\u0639':return '\ufecb';
	case '\u063a':return '\ufecf';
	case '\u0641':return '\ufed3';
	case '\u0642':return '\ufed7';
	case '\u0644':return '\ufedf';
	case '\u0645':return '\ufee3';
	case '\u0646':return '\ufee7';
	case '\u0647':return '\ufeeb';
	case '\u064a':return '\ufef3';
	case '\u067e':return '\ufb58';
	case '\u0686':return '\ufb7c';
	case '\u06a9':return '\ufedb';
	case '\u06af':return '\ufb94';
	case '\u06cc':return '\ufef3';
	default : return cha;
	}
}
/**
 * True when position i starts a word: at index 0, or after printable ASCII from 33 to 126, CR, LF
 * or a byte order mark; space (32) is not among them.
 */
public boolean be(StringBuffer sb,int i){
	if (i==0) return true;
	if ((sb.charAt(i-1)>=33)&(sb.charAt(i-1)<127)) return true;
	if ((sb.charAt(i-1)=='\r')|
		(sb.charAt(i-1)=='\n')|
		(sb.charAt(i-1)=='\ufeff'))
		return true;
	return false;
}
/**
 * True when the character after i ends a word: printable ASCII, space, CR, LF, Arabic comma,
 * semicolon and question mark, guillemets, hamza or a byte order mark. i must be below the last
 * index or charAt throws.
 */
public boolean ae(StringBuffer sb,int i){
	if ((sb.charAt(i+1)>=33)&(sb.charAt(i+1)<127)) return true;
	if ((sb.charAt(i+1)==' ')|
		(sb.charAt(i+1)=='\r')|
		(sb.charAt(i+1)=='\n')|
		(sb.charAt(i+1)=='\u060c')|
		(sb.charAt(i+1)=='\u061b')|
		(sb.charAt(i+1)=='`')|
		(sb.charAt(i+1)=='\u061f')|
		(sb.charAt(i+1)=='\u00ab')|
		(sb.charAt(i+1)=='\u00bb')|
		(sb.charAt(i+1)=='\u0621')|
		(sb.charAt(i+1)=='\ufeff')
			)			
		return true;
	return false;
}
}
