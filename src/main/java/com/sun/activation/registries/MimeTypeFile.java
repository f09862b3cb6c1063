/*
 * Builds a table from file extension to MimeTypeEntry out of mime.types text read from a stream, a
 * named file or strings passed to appendToRegistry. parse joins lines that end in a backslash and
 * hands each logical line to parseEntry, which accepts either the "type=... exts=..." form or the
 * "type ext ext" form. Because entries are put into one Hashtable, a later definition of an
 * extension replaces an earlier one, whichever source it came from. Lookups match the extension
 * string exactly, with no case folding.
 */
package com.sun.activation.registries;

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
public class MimeTypeFile
{
    private String fileName = null;
    /**
     * Keys are extension strings and values are MimeTypeEntry objects; put overwrites, so the last
     * definition of an extension wins.
     */
    private Hashtable typeTable = new Hashtable();

    /**
     * Starts with an empty table that only appendToRegistry can fill.
     */
    public MimeTypeFile()
    {

    }

    public MimeTypeFile( InputStream is )
            throws IOException
    {
        // ISO-8859-1 maps each byte to one char, so no input byte is rejected; the stream is not
        // closed here and remains the caller's to close.
        BufferedReader bReader = new BufferedReader( new InputStreamReader( is, "iso-8859-1" ));
        parse( bReader );
    }

    public MimeTypeFile( String aFileName )
            throws IOException
    {
        fileName = aFileName;
        // FileReader decodes with the platform default charset, unlike the stream constructor.
        File tmp = new File( fileName );
        FileReader fr = new java.io.FileReader( tmp );
        try
        {
            parse( new BufferedReader( fr ));
        }
        finally
        {
            // Errors from close are swallowed, so an IOException thrown by parse is the one that
            // reaches the caller.
            try {
                fr.close();
            }
            catch (IOException e) {

            }
        }
    }

    private void parse( BufferedReader br )
            throws IOException
    {
        String line = null;
        String lineContinuation = null;

        while(( line = br.readLine()) != null )
        {
            // concatenate to a multi-line
            if(lineContinuation != null)
            {
                // Joined with no separator: "text/plain \" followed by "txt" becomes "text/plain
                // txt", but "a\" followed by "b" becomes "ab".
                line = lineContinuation + line;
            }

            int lastChar = line.length();

            // The length check keeps charAt from being called with -1 on an empty line.
            if((line.length() > 0) && (line.charAt( lastChar - 1 ) == '\\'))
            {
                // true multi-line
                lineContinuation = line.substring( 0, lastChar - 1 );

                continue;
            }

            // Cleared so that the next physical line starts a new entry rather than being joined
            // on.
            lineContinuation = null;

            parseEntry( line );
        }

        // A last line ending in a backslash still has its text parsed instead of being dropped.
        if (lineContinuation != null)
        {
            parseEntry( lineContinuation );
        }
    }

    // Accepts either "type=... exts=..." pairs or "type ext1 ext2 ..." lines
    private void parseEntry( String line )
    {
        line = line.trim();

        // Only lines whose first non-blank character is '#' are treated as comments.
        if ( line.length() == 0 || line.charAt( 0 ) == '#' )
        {
            return;
        }

        // For example, "type=text/html exts=htm,html" takes this branch and maps both htm and html
        // to text/html.
        if ( line.indexOf( '=' ) > 0 )
        {
            LineTokenizer st = new LineTokenizer( line );
            String key = null;

            while( st.hasMoreTokens() )
            {
                // Each pass consumes a name, then needs an "=" token followed by a value; the
                // token consumed by the "=" test is used up even when it is something else.
                String token = st.nextToken();
                String value = null;

                if ( st.hasMoreTokens() && st.nextToken().equals( "=" ) && st.hasMoreTokens() )
                {
                    value = st.nextToken();
                }

                // An incomplete pair ends the whole line, but entries already added from earlier
                // pairs on that line stay in the table.
                if ( value == null )
                {
                    if (LogSupport.isLoggable())
                        LogSupport.log(
                                "Bad .mime.types entry: " + line);
                    return;
                }

                // key keeps the most recent type value, so exts must come after type; an exts pair
                // seen before any type creates entries whose type is null. Names other than type
                // and exts are skipped.
                if ( token.equals( "type" ) )
                {
                    key = value;
                }
                else if ( token.equals( "exts" ) )
                {
                    // Extensions are split on commas only, so "htm,html" yields the two keys htm
                    // and html.
                    StringTokenizer tok = new StringTokenizer( value, "," );

                    while( tok.hasMoreTokens() )
                    {
                        String next = tok.nextToken();
                        MimeTypeEntry me = new MimeTypeEntry( key, next );

                        typeTable.put( next, me );

                        if (LogSupport.isLoggable())
                            LogSupport.log( "Added: " + me.toString() );
                    }
                }
            }
        }
        else
        {
            // The first whitespace-separated token is the type and every later token is an
            // extension, so "image/jpeg jpg jpeg" adds jpg and jpeg, and a line holding only a
            // type adds nothing.
            StringTokenizer tok = new StringTokenizer( line );

            // no tokens on the line
            if ( tok.countTokens() == 0 )
            {
                return;
            }

            String key = tok.nextToken();
            String next = null;

            while( tok.hasMoreTokens() )
            {
                next = tok.nextToken();

                MimeTypeEntry me = new MimeTypeEntry( key, next );

                typeTable.put( next, me );

                if (LogSupport.isLoggable())
                    LogSupport.log( "Added: " + me.toString() );
            }
        }
    }

    /**
     * Returns null when the extension is absent; the key must match exactly ("jpg", not ".jpg"),
     * and a null extension makes Hashtable throw NullPointerException.
     */
    public MimeTypeEntry getMimeTypeEntry( String extension )
    {
        return (MimeTypeEntry)typeTable.get( extension );
    }

    public String getMIMETypeString( String extension )
    {
        MimeTypeEntry t = getMimeTypeEntry( extension );

        // Returns null for an unknown extension rather than a default type.
        return (t != null)? t.getMIMEType() : null;
    }

    /**
     * Parses the text as further lines, so its entries are added to or replace those already
     * loaded.
     */
    public void appendToRegistry( String data )
    {
        try
        {
            StringReader sr = new StringReader( data );
            parse( new BufferedReader( sr ));
        }
        catch ( IOException ioe )
        {
            // will never occur
        }
    }
}
