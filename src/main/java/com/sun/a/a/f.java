package com.sun.a.a;

/*
 * One MIME types table entry: a type and one file extension mapped to it.
 */
public class f
{
    private final String a;
    private final String b;

    public f( String type, String extension )
    {
        a = type;
        b = extension;
    }

    public String a()
    {
        return a;
    }

    public String toString()
    {
        return "f[type=" + a + ", extension=" + b + "]";
    }
}
