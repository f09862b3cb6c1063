package com.sun.a.a;

/*
 * Splits one .mime.types line into tokens. Tokens are separated by whitespace, "=" is always a
 * token of its own, and a quoted value ("...") is one token, returned without its quotes.
 */
public class a
{
    private final String a;
    private int b;

    public a( String line )
    {
        a = line;
        b = 0;
    }

    /**
     * True while a token is left on the line.
     */
    public boolean a()
    {
        c();

        return b < a.length();
    }

    /**
     * The next token, or null when the line is used up. An unclosed quote runs to the end of the
     * line.
     */
    public String b()
    {
        c();

        int len = a.length();

        if ( b >= len )
        {
            return null;
        }

        char ch = a.charAt( b );

        if ( ch == '=' )
        {
            b++;
            return "=";
        }

        if ( ch == '"' )
        {
            int start = ++b;

            while( b < len && a.charAt( b ) != '"' )
            {
                b++;
            }

            String token = a.substring( start, b );

            // step over the closing quote
            if ( b < len )
            {
                b++;
            }

            return token;
        }

        int start = b;

        while( b < len )
        {
            ch = a.charAt( b );

            if ( Character.isWhitespace( ch ) || ch == '=' )
            {
                break;
            }

            b++;
        }

        return a.substring( start, b );
    }

    // skips the whitespace before the next token
    private void c()
    {
        while( b < a.length() && Character.isWhitespace( a.charAt( b )))
        {
            b++;
        }
    }
}
