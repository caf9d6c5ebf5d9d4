package Utiles.Imprimir;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.HeadlessException;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JOptionPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.PlainDocument;
import javax.swing.text.Segment;

/**
 * Every constructor prints at once: it shows the page setup and print dialogs and reports any
 * failure in a "Printer Error" message box.
 */
public class Print {
    private PageFormat pgfmt;
    private int numberOfpages=0;
    private Book pages= new Book();
    private static Font fnt=new Font("Courier", Font.PLAIN,10);


    public
    Print(PlainDocument d){
        this(d,fnt);
    }
    /*
     * this constructor takes a Document object and prints it using the
     * font given.
     */
    public
    Print(PlainDocument d, Font f){
        Element root = d.getDefaultRootElement();
        int count = root.getElementCount();
        String[]lines = new String[count];
        Segment s = new Segment();
        for (int i = 0;i < count ;i++ ){
            Element lineElement = root.getElement(i);
            try{
                // Each PlainDocument line element ends after its newline, so every string here
                // keeps a trailing "\n"; a failed read leaves null, later turned into " ".
                d.getText(lineElement.getStartOffset(),lineElement.getEndOffset() - lineElement.getStartOffset(),s);
                lines[i] = s.toString();
            }catch(BadLocationException e){}

        }
        printTextArray(lines,f);

    }

    /*
     * This constructor takes an array of Strings and prints
     * using the default Font of Courier(Plain),10 point
     */
    public
    Print(String[] text){
        this(text, fnt);
    }
    /*
     * This constructor takes an array of Strings and prints
     * using the font given.
     */
    public
    Print(String[] text,Font f){
        printTextArray(text,f);

    }
    //Imprime textos de tipo String
    public
    Print(String text, Font f){
        String txtt[]=getTexto(text);
        printTextArray(txtt, f);
    }
     /*Recebe parâmetro um texto String
     *para separar as linhas em posições no array
     * @param String
     * @return String[]
     */
    public final String[] getTexto(String txt){
        // String.split drops trailing empty pieces, so "a<br>b<br>" yields two lines; a null txt
        // throws before any dialog appears.
        return txt.split("<br>");
    }


    final
    void printTextArray(String[] text, Font f){


        try{//lets create a job to print to the printer the user chooses
            PrinterJob job = PrinterJob.getPrinterJob();

            //now lets create a page format object
            //this object has all the info about paper size and orientation
            pgfmt=job.defaultPage();

            //ok, now lets let the user set the pagesize/orientation
            //the user will make the choices presented in a windows dialog
            //we will hold the results in the pgfmt object.
            pgfmt = job.pageDialog(pgfmt);

            //now that the user has set up the Page format we will go ahead
            //and position our text so that it will be uniformly displayed
            //on each page
            pgfmt = job.validatePage(pgfmt);

            //now lets take our String[] and paginate it making a page object for
            //each "page" it takes to print the text on the printer
            pages = pageinateText(text, pgfmt,f);

            try{
                //now lets send the page to the printer.
                //first we set up the job
                job.setPageable(pages);
                //next we show the dialog box for the printer options
                if (job.printDialog())
                    job.print();//finally we print the page using the printer
            }catch(NullPointerException e){
                JOptionPane.showMessageDialog(null, "Printer Error", "Error",
                                              JOptionPane.ERROR_MESSAGE);
            }catch(java.awt.HeadlessException e){

                JOptionPane.showMessageDialog(null, "Printer Error", "Error",
                                              JOptionPane.ERROR_MESSAGE);

            }catch(PrinterException e){

                JOptionPane.showMessageDialog(null, "Printer Error", "Error",
                                              JOptionPane.ERROR_MESSAGE);

            }
        }catch(Exception e){
            JOptionPane.showMessageDialog(null, "Printer Error", "Error",
                                          JOptionPane.ERROR_MESSAGE);
        }
    }



    public Book pageinateText(String[] text, PageFormat pgfmt,Font fnt){
        Book book= new Book();

        String readString="";//the current line read from the string.
        int lines=0;//total number of lines
        int line =0;//current line we are inserting in page[pageNum]
        int pageNum=0;//the page number we are creating
        // Each line takes the font size plus 2 points. Example: a 10 pt font gives 12, and 648
        // points of imageable height give 54 lines per page.
        double fontsize=(fnt.getSize()+2);//the height of the font
        int height=(int)pgfmt.getImageableHeight();//height of printable area
        int pages=0;
        // If the imageable height is under one line, lines is 0, the division below throws
        // ArithmeticException and the outer catch shows the error box.
        lines=(int)(height/fontsize);

        // pages is the last page index; each page shows lines-1 new entries, so 100 lines at 54
        // per page give 1, and pages 0 and 1 are built.
        pages=(lines>1)?Math.max(0,text.length-1)/(lines-1):(text.length/lines);

        // Replaces null and empty entries in the caller's own array.
        convertUnprintables(text);

        while(pageNum<=pages){//fill up all the pages with text

            String[] pageText=new String[lines];//this page's text
            for(int x=0;x<lines;x++){//for each line on the page
                //read in the next line from the document
                line++;//increment were we are
                try{
                    // Slots past the end of the text are padded with " ".
                    readString=text[line-1];//we start counting from zero
                }catch(ArrayIndexOutOfBoundsException e){
                    readString=" ";//couldn't find one so make one
                }

                //load the string into our page object
                pageText[x]=readString;
            }//done to for loop.
            //now we want to create the page with these lines.
            book.append(new Page(pageText,fnt),pgfmt);

            pageNum++;
            // Stepping back one line makes each page start with the previous page's last line;
            // Page.print never draws a page's final slot, so that line appears only once.
            line--;

        }//end while

        return book;

    }//end pageinate method




    //this just loops through the text and makes sure there
    //are no "whitespace" characters that would mess up the
    //rendering process
    public void convertUnprintables(String[] myText){

        //lets create a basic way to make sure 2 either \n or 2 spaces
        // have something in them.
        for(int i=myText.length;i>0;){
            i--;
            String tempString=myText[i];
            // Graphics.drawString rejects a null string, so null and "" both become a single
            // space.
            if((tempString==null)|| ("".equals(tempString))){
                myText[i]=" ";
            }
        }//end for loop
    }


    class Page implements Printable {//this class represents one page of printed pages
        private final String[] text;
        private final Font font;

        Page(String[] text,Font font){//we store the text and the font the text should be.
            this.text=text;
            this.font=font;
        }

        //render this pages text using
        //the current page format on the graphics objects.
        @Override
        public int print(Graphics g,PageFormat pf,int pageIndex)
        throws PrinterException{
            g.setFont(font);
            g.setColor(Color.black);
            int x=0;
            int pos=0;


            // The final slot is skipped because the next page begins with the same line.
            while(x<text.length-1){
                // Baseline of slot x is the imageable top plus (font size + 2) * (x + 1); with 10
                // pt the first baseline sits 12 points down.
                pos=(int)pf.getImageableY()+((font.getSize()+2)*(x+1));
                g.drawString(text[x],(int)pf.getImageableX(),pos);
                x++;
            }
            //notify the system that we have rendered this
            //page of the document
            return Printable.PAGE_EXISTS;
        }
    }//end page class
}
