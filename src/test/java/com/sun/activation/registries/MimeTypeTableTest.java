/*
 * Checks that MimeTypeFile builds an extension-to-MIME-type lookup from an input stream, a file
 * path or strings passed to appendToRegistry. The tests cover both line forms, "type=… exts=…" and
 * a bare type followed by its extensions, as well as comment lines, backslash continuations and
 * later entries replacing earlier ones. Each test builds its own table and queries it through
 * getMIMETypeString, which returns null for an extension that was never registered.
 */
package com.sun.activation.registries;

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
        // The three lines cover the key=value form with comma-separated extensions, the bare form
        // with space-separated extensions, and a quoted type holding a semicolon and spaces that
        // must come back as one value.
        String text = "type=text/html exts=htm,html\n"
                + "image/png png apng\n"
                + "type = \"text/plain; charset=us-ascii\" exts=txt\n";

        MimeTypeFile table = new MimeTypeFile(new ByteArrayInputStream(text.getBytes(StandardCharsets.ISO_8859_1)));

        assertEquals("text/html", table.getMIMETypeString("htm"));
        assertEquals("text/html", table.getMIMETypeString("html"));
        assertEquals("image/png", table.getMIMETypeString("png"));
        assertEquals("image/png", table.getMIMETypeString("apng"));
        assertEquals("text/plain; charset=us-ascii", table.getMIMETypeString("txt"));
        assertNull(table.getMIMETypeString("xyz"));
    }

    @Test
    public void skipsCommentLinesAndJoinsContinuedLines() {
        MimeTypeFile table = new MimeTypeFile();
        // The "#" line must register nothing, and a trailing backslash joins the next line in both
        // forms, so " zip jar" still belongs to application/zip.
        table.appendToRegistry("# text/x-comment cmt\n"
                + "application/zip\\\n"
                + " zip jar\n"
                + "type=audio/mpeg \\\n"
                + "exts=mp3\n");

        assertNull(table.getMIMETypeString("cmt"));
        assertEquals("application/zip", table.getMIMETypeString("zip"));
        assertEquals("application/zip", table.getMIMETypeString("jar"));
        assertEquals("audio/mpeg", table.getMIMETypeString("mp3"));
    }

    @Test
    public void readsFromFile() throws Exception {
        // The TemporaryFolder rule deletes this file after the test.
        File file = folder.newFile("mime.types");
        Files.write(file.toPath(), "image/jpeg jpg jpeg\n".getBytes(StandardCharsets.ISO_8859_1));

        MimeTypeFile table = new MimeTypeFile(file.getPath());

        assertEquals("image/jpeg", table.getMIMETypeString("jpg"));
        assertEquals("image/jpeg", table.getMIMETypeString("jpeg"));
    }

    @Test
    public void mergedStringReplacesEarlierEntryForSameExtension() throws Exception {
        MimeTypeFile table = new MimeTypeFile(new ByteArrayInputStream(
                "text/plain txt log\n".getBytes(StandardCharsets.ISO_8859_1)));

        // The log entry appended later must win, while txt keeps its earlier type.
        table.appendToRegistry("type=text/x-log exts=log");

        assertEquals("text/x-log", table.getMIMETypeString("log"));
        assertEquals("text/plain", table.getMIMETypeString("txt"));
    }
}
