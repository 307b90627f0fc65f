/*
 * Checks that config is read from the app's files directory, and covers small helpers: address
 * conversion, hashing, hex dump, unsigned widening and fetch parameter defaults.
 */
package com.bratevik.misc;

import static org.junit.Assert.assertEquals;

import com.bratevik.SdkTestBase;
import com.bratevik.base.ProtoHelper;
import com.bratevik.utils.IntegerUtil;
import com.yy.model.fetch.Direction;
import com.yy.model.fetch.FetchingParams;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class MiscTest extends SdkTestBase {

    @Test
    public void configIsReadFromTheFilesDirAndIsEmptyOtherwise() throws IOException {
        // A missing file and a null context both give an empty string; so does an empty file.
        assertEquals("", ConfigLoader.readConfig(app));
        assertEquals("", ConfigLoader.readConfig(null));
        File config = new File(app.getFilesDir(), "yysdk/config.txt");
        config.getParentFile().mkdirs();
        config.createNewFile();
        assertEquals("", ConfigLoader.readConfig(app));
        try (FileOutputStream out = new FileOutputStream(config)) {
            out.write("env=test\n配置".getBytes(StandardCharsets.UTF_8));
        }
        // The content comes back whole as UTF-8, newline and non-ASCII text included.
        assertEquals("env=test\n配置", ConfigLoader.readConfig(app));
    }

    @Test
    public void helpersDoAsTheirCommentsSay() {
        assertEquals("1.2.3.4", ProtoHelper.inet_ntoa(0x04030201));
        assertEquals(0x01020304, ProtoHelper.inet_aton("1.2.3.4"));
        assertEquals("A9993E364706816ABA3E25717850C26C9CD0D89D", ProtoHelper.SHA1("abc"));
        // to_hex writes two lowercase digits and a space for each byte, including a trailing
        // space.
        assertEquals("0a ff ", ProtoHelper.to_hex(new byte[]{0x0A, (byte) 0xFF}));
        // -1 widens to 4294967295 as an int and to 65535 as a short.
        assertEquals(4294967295L, IntegerUtil.getUnsignedInt(-1));
        assertEquals(65535, IntegerUtil.getUnsingedShort((short) -1));

        FetchingParams params = new FetchingParams();
        // A fresh FetchingParams has time anchor 0, an empty uuid anchor and direction OLD, whose
        // code is 0. setDirection returns the params, so calls chain.
        assertEquals("FetchingParams{, timeAnchor=0, uuidAnchor=, direction=OLD}", params.toString());
        assertEquals(1, params.setDirection(Direction.NEW).getDirection().getCode());
        assertEquals(0, Direction.OLD.getCode());
    }
}
