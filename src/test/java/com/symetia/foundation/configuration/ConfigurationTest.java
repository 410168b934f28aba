/*
 * Exercises the configuration readers and the XML writer against the files under conf. Reads use
 * dotted keys, where "(n)" picks the n-th repeated element and "[@x]" an attribute, while writes
 * take slash paths. Every write test works on a private copy of database.xml made before it runs,
 * and checks its result by loading that copy afresh. Changes therefore never reach conf, and each
 * test starts from the same two database entries.
 */
package com.symetia.foundation.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.jdom.Attribute;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigurationTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String file;

    @Before
    public void copyDatabaseXml() throws Exception {
        File copy = tmp.newFile("database.xml");
        Files.copy(new File("conf/database.xml").toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        file = copy.getPath();
    }

    /**
     * Drains getValues into a list so a whole value sequence, in order, can be compared with one
     * assertEquals.
     */
    private static List values(IConfiguration c, String key) throws Exception {
        List l = new ArrayList();
        for (Iterator it = c.getValues(key); it.hasNext();) {
            l.add(it.next());
        }
        return l;
    }

    /**
     * A fresh XMLConfiguration over the copy shows only what the last write saved to the file, not
     * state held by the instance that made the change.
     */
    private XMLConfiguration reload() throws Exception {
        XMLConfiguration xc = new XMLConfiguration();
        xc.loadConfiguration(file);
        return xc;
    }

    @Test
    public void centerReadsEveryFileListedInRoot() throws Exception {
        ConfigurationCenter cc = ConfigurationCenter.getInstance();
        assertEquals("127.0.0.1", cc.getString("databaselist.database(0).servername"));
        assertEquals("com.symetia.foundation.exception.impl.ExceptionLogHandler",
                cc.getString("com.jaf.foundation.exception"));
        // The database list has two named entries, credit then manager, and values come back in
        // that document order.
        assertEquals(2, cc.getKeyCount("databaselist.database[@name]"));
        assertEquals(Arrays.asList("credit", "manager"), values(cc, "databaselist.database[@name]"));
        assertEquals(3, cc.getKeyCount("test"));
        // An unknown key gives null rather than throwing.
        assertNull(cc.getString("no.such.key"));
    }

    @Test
    public void propertiesFileIsReadAndAMissingOneThrows() throws Exception {
        PropertyConfiguration pc = new PropertyConfiguration();
        pc.loadConfiguration("conf/application.properties");
        assertEquals("value1", pc.getString("test"));
        // One key with three values: getString returns the first, and getKeyCount counts all
        // three.
        assertEquals(3, pc.getKeyCount("test"));
        assertEquals(Arrays.asList("value1", "value2", "value3"), values(pc, "test"));
        try {
            new PropertyConfiguration().loadConfiguration("conf/missing.properties");
            fail();
        } catch (Exception expected) {
        }
    }

    @Test
    public void addedItemIsReadBack() throws Exception {
        XMLConfiguration xc = reload();
        assertEquals("localhost", xc.getString("databaselist.database(1).servername"));
        // Appends a third database element named "report" with empty text; it comes after the
        // existing two.
        xc.addConfigure("databaselist/database", Arrays.asList(new Attribute("name", "report")), "");
        assertEquals(Arrays.asList("credit", "manager", "report"), values(reload(), "databaselist.database[@name]"));
    }

    @Test
    public void updateChangesOrReplacesAttributes() throws Exception {
        XMLConfiguration xc = reload();
        // With mode 0 the existing name attribute is changed, but port, which was absent, is not
        // added, as the assertions below show.
        xc.updateConfigure("databaselist/database(1)",
                Arrays.asList(new Attribute("name", "backup"), new Attribute("port", "1521")), null, 0);
        // Null attributes with a text value change only the element's text.
        xc.updateConfigure("databaselist/database(0)/servername", null, "db.local", 0);
        xc = reload();
        assertEquals("backup", xc.getString("databaselist.database(1)[@name]"));
        assertNull(xc.getString("databaselist.database(1)[@port]"));
        assertEquals("db.local", xc.getString("databaselist.database(0).servername"));

        // With mode 1 the attribute set is replaced: name disappears and port is added.
        xc.updateConfigure("databaselist/database(1)", Arrays.asList(new Attribute("port", "1521")), null, 1);
        xc = reload();
        assertNull(xc.getString("databaselist.database(1)[@name]"));
        assertEquals("1521", xc.getString("databaselist.database(1)[@port]"));
    }

    @Test
    public void deleteRemovesTheItemAndAMissingOneThrows() throws Exception {
        XMLConfiguration xc = reload();
        xc.deleteConfigure("databaselist/database(0)");
        assertEquals(Arrays.asList("manager"), values(reload(), "databaselist.database[@name]"));
        try {
            // A path matching nothing throws, with the fixed message checked below.
            xc.deleteConfigure("databaselist/nosuch");
            fail();
        } catch (Exception expected) {
            assertEquals("错误：指定的配置项目不存在！", expected.getMessage());
        }
    }
}
