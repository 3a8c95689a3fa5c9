/*
 * Exercises the file helpers on real disk: FileHelper inside a JUnit temporary folder, and the
 * path builders of FilePathHelper and ApplicationStore against the app's storage root under
 * Robolectric.
 */
package com.dorrivo.pcms.nissan.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorrivo.pcms.nissan.store.ApplicationStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;

/**
 * Job 21: FileHelper, FilePathHelper, ApplicationStore and HashCodeFileNameGenernator.
 */
@RunWith(RobolectricTestRunner.class)
public class FilesTest {
    /**
     * A fresh directory for each test, deleted afterwards, so files from one test never reach
     * another.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void writeReadSizeAndDelete() throws Exception {
        String dir = temp.getRoot().getPath() + "/logs/";
        // Both writes go into a missing a/ directory, so writeFile has to create the parent
        // folders.
        FileHelper.writeFile(dir + "a/b.log", new ByteArrayInputStream("12345".getBytes("UTF-8")));
        FileHelper.writeFile(dir + "a/c.log", "第一行\n第二行", null);
        // The line break is dropped on reading, as the expected string shows.
        assertEquals("第一行第二行", FileHelper.readFile(dir + "a/c.log", "UTF-8"));
        assertTrue(FileHelper.fileExists(dir + "a/b.log"));
        // The size is summed over the whole tree: 5 bytes, plus 19 for the second file (six CJK
        // characters at 3 UTF-8 bytes each and one newline), 24 in all.
        assertEquals(5 + "第一行\n第二行".getBytes("UTF-8").length, FileHelper.getFileSize(new File(dir)));

        // Deleting the directory removes its contents too; a second delete of the now-missing path
        // returns false.
        assertTrue(FileHelper.deleteFile(dir));
        assertFalse(new File(dir).exists());
        assertFalse(FileHelper.deleteFile(dir));
    }

    @Test
    public void nameAndPathAndExtensionRules() {
        // The name is the part after the last slash and the extension the part after the last dot,
        // so b.tar.gz gives gz.
        assertEquals("b.tar.gz", FileHelper.extractFileName("dir/a/b.tar.gz"));
        assertEquals("plain", FileHelper.extractFileName("plain"));
        // Empty or null input gives null, while a name without a slash gives an empty path.
        assertNull(FileHelper.extractFileName(""));
        assertEquals("dir/a/", FileHelper.extractFilePath("dir/a/b.tar.gz"));
        assertEquals("", FileHelper.extractFilePath("plain"));
        assertNull(FileHelper.extractFilePath(null));
        assertEquals("gz", FileHelper.extractFileExt("dir/a/b.tar.gz"));
        assertEquals("", FileHelper.extractFileExt("plain"));
    }

    @Test
    public void storagePathsAndFileNames() {
        assertTrue(FilePathHelper.getAppRootPath().endsWith("/com.dorrivo.pcms.nissan/"));
        String cacheRoot = ApplicationStore.getCacheRootFilePath();
        assertTrue(cacheRoot.endsWith("/com.dorrivo.pcms.nissan/cig/pcmsdata/cache/"));
        // The cache path keeps the URL's host and path; the persistent path keeps only the path,
        // whatever the scheme.
        assertEquals(cacheRoot + "img.example/a/b.png", ApplicationStore.getCacheFilePathFromURL("https://img.example/a/b.png"));
        assertEquals(ApplicationStore.getPersisentRootFilePath() + "a/b.png",
                ApplicationStore.getPesisitentFilePathFromURL("http://img.example/a/b.png"));
        assertTrue(ApplicationStore.getPersisentRootFilePath().endsWith("/cig/pcmsdata/persistent/"));
        // The file name is the decimal String.hashCode of the given path, so it can be negative.
        assertEquals(String.valueOf("a/b.png".hashCode()), new HashCodeFileNameGenernator().genernate("a/b.png"));
    }
}
