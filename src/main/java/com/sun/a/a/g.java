package com.sun.a.a;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.Hashtable;
import java.util.StringTokenizer;

/*
 * MIME type entries keyed by file extension, read from .mime.types style input.
 */
public class g
{
    private String a = null;
    private Hashtable b_3 = new Hashtable();

    public g()
    {

    }

    /**
     * The caller keeps ownership of the stream and must close it; bytes are decoded as ISO-8859-1.
     */
    public g( InputStream is )
            throws IOException
    {
        BufferedReader bReader = new BufferedReader( new InputStreamReader( is, "iso-8859-1" ));
        a( bReader );
    }

    /**
     * The reader is closed even when parsing throws; errors from close are ignored.
     */
    public g( String aFileName )
            throws IOException
    {
        a = aFileName;
        File tmp = new File( a );
        FileReader fr = new java.io.FileReader( tmp );
        try
        {
            a( new BufferedReader( fr ));
        }
        finally
        {
            try {
                fr.close();
            }
            catch (IOException e) {

            }
        }
    }

    /**
     * A trailing backslash joins a line to the next with nothing inserted: "a\" then "b" parse as
     * "ab".
     */
    private void a( BufferedReader br )
            throws IOException
    {
        String line = null;
        String lineContinuation = null;

        while(( line = br.readLine()) != null )
        {
            // concatenate to a multi-line
            if(lineContinuation != null)
            {
                line = lineContinuation + line;
            }

            int lastChar = line.length();

            if((line.length() > 0) && (line.charAt( lastChar - 1 ) == '\\'))
            {
                // true multi-line
                lineContinuation = line.substring( 0, lastChar - 1 );

                continue;
            }

            lineContinuation = null;

            d( line );
        }

        // A continuation still pending at end of input is parsed instead of being dropped.
        if (lineContinuation != null)
        {
            d( lineContinuation );
        }
    }

    // Accepts either "type=... exts=..." pairs or "type ext1 ext2 ..." lines
    private void d( String line )
    {
        line = line.trim();

        // Blank lines and lines starting with '#' are skipped.
        if ( line.length() == 0 || line.charAt( 0 ) == '#' )
        {
            return;
        }

        // Only an '=' after the first character selects the name=value form; a leading '=' falls
        // through to the whitespace form.
        if ( line.indexOf( '=' ) > 0 )
        {
            a st = new a( line );
            String key = null;

            while( st.a() )
            {
                String token = st.b();
                String value = null;

                // Every name needs "=" and a value; otherwise the rest of the line is dropped, but
                // entries it already added stay.
                if ( st.a() && st.b().equals( "=" ) && st.a() )
                {
                    value = st.b();
                }

                if ( value == null )
                {
                    if (b.a())
                        b.a(
                                "Bad .mime.types entry: " + line);
                    return;
                }

                if ( token.equals( "type" ) )
                {
                    // type must come before exts on the same line for the extensions to carry it.
                    key = value;
                }
                else if ( token.equals( "exts" ) )
                {
                    StringTokenizer tok = new StringTokenizer( value, "," );

                    while( tok.hasMoreTokens() )
                    {
                        String next = tok.nextToken();
                        f me = new f( key, next );

                        // A later entry for the same extension replaces the earlier one.
                        b_3.put( next, me );

                        if (b.a())
                            b.a( "Added: " + me.toString() );
                    }
                }
            }
        }
        else
        {
            StringTokenizer tok = new StringTokenizer( line );

            // no tokens on the line
            if ( tok.countTokens() == 0 )
            {
                return;
            }

            // The first token is the type and the rest are extensions, so a type alone adds
            // nothing.
            String key = tok.nextToken();
            String next = null;

            while( tok.hasMoreTokens() )
            {
                next = tok.nextToken();

                f me = new f( key, next );

                b_3.put( next, me );

                if (b.a())
                    b.a( "Added: " + me.toString() );
            }
        }
    }

    /**
     * Exact, case-sensitive lookup; returns null when the extension is unknown.
     */
    public f a( String extension )
    {
        return (f)b_3.get( extension );
    }

    public String b( String extension )
    {
        f t = a( extension );

        return (t != null)? t.a() : null;
    }

    /**
     * Entries from the string are merged into the table, replacing existing ones for the same
     * extension.
     */
    public void c( String data )
    {
        try
        {
            StringReader sr = new StringReader( data );
            a( new BufferedReader( sr ));
        }
        catch ( IOException ioe )
        {
            // will never occur
        }
    }
}
