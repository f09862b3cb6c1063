package com.sun.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MimeTypeTableTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void streamReadsBothLineFormsAndQuotedValues() throws Exception {
        String text = "type=text/html exts=htm,html\n"
                + "image/png png apng\n"
                + "type = \"text/plain; charset=us-ascii\" exts=txt\n";

        g table = new g(new ByteArrayInputStream(text.getBytes(StandardCharsets.ISO_8859_1)));

        assertEquals("text/html", table.b("htm"));
        assertEquals("text/html", table.b("html"));
        assertEquals("image/png", table.b("png"));
        assertEquals("image/png", table.b("apng"));
        assertEquals("text/plain; charset=us-ascii", table.b("txt"));
        assertNull(table.b("xyz"));
    }

    @Test
    public void skipsCommentLinesAndJoinsContinuedLines() {
        g table = new g();
        table.c("# text/x-comment cmt\n"
                + "application/zip\\\n"
                + " zip jar\n"
                + "type=audio/mpeg \\\n"
                + "exts=mp3\n");

        assertNull(table.b("cmt"));
        assertEquals("application/zip", table.b("zip"));
        assertEquals("application/zip", table.b("jar"));
        assertEquals("audio/mpeg", table.b("mp3"));
    }

    @Test
    public void readsFromFile() throws Exception {
        File file = folder.newFile("mime.types");
        Files.write(file.toPath(), "image/jpeg jpg jpeg\n".getBytes(StandardCharsets.ISO_8859_1));

        g table = new g(file.getPath());

        assertEquals("image/jpeg", table.b("jpg"));
        assertEquals("image/jpeg", table.b("jpeg"));
    }

    @Test
    public void mergedStringReplacesEarlierEntryForSameExtension() throws Exception {
        g table = new g(new ByteArrayInputStream(
                "text/plain txt log\n".getBytes(StandardCharsets.ISO_8859_1)));

        table.c("type=text/x-log exts=log");

        assertEquals("text/x-log", table.b("log"));
        assertEquals("text/plain", table.b("txt"));
    }
}
