/*
 * Covers the database layer: databases registered by id, the protocol tables filled after a join,
 * and decoding of rows from their typed sections. Rows are built by hand with ProtoPacket in the
 * section order the decoder reads. An empty row shows the default that each getter returns.
 */
package com.bratevik.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bratevik.SdkTestBase;
import com.bratevik.base.ProtoPacket;
import com.bratevik.db.impl.RowDataImp;
import com.bratevik.db.impl.RowImpl;
import com.bratevik.db.impl.TableDataImp;

import org.junit.Test;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

public class DbTest extends SdkTestBase {

    @Test
    public void databasesAreCreatedOnceAndOpenedById() {
        // Ids 901 and 902 are not used elsewhere here, so opening before creating gives null.
        assertNull(DCHelper.openDatabase(901));
        IDatabase created = DCHelper.createDatabase(901);
        // The manager returns the very instance createDatabase made, and openOrCreate likewise
        // returns the same object on a second call.
        assertSame(created, DBManager.getInstance().openDatabase(901));
        assertEquals(901, created.getDBId());
        IDatabase other = DCHelper.openOrCreateDatabase(902);
        assertSame(other, DCHelper.openOrCreateDatabase(902));
    }

    @Test
    public void nativeTablesGiveTheLoginRowAndTheJoinedChannels() {
        initSdk().getSess().join(100, 101, null, null);
        IDatabase db = DCHelper.openOrCreateDatabase(ProtoTable.PROTO_DB_ID);
        ITable channels = db.getTable(ProtoTable.TABLE_ID.E_TBL_SESSINFO.ordinal());
        List<IRow> rows = channels.getAllRows();
        assertEquals(1, rows.size());
        assertEquals(100, rows.get(0).getInt32(ProtoTable.SESSINFO.dwSid.ordinal()));
        assertEquals(1, channels.getRow(100).getInt32(ProtoTable.SESSINFO.dwOnline.ordinal()));
        // Asking for an unknown sid such as 555 returns a row whose fields read 0, not null.
        assertEquals(0, channels.getRow(555).getInt32(ProtoTable.SESSINFO.dwSid.ordinal()));

        assertEquals(0L, DCImpl.getUserId());
        // The login table is keyed by one constant key. It holds exactly one row even before any
        // login, with state 0.
        IRow login = db.getTable(ProtoTable.TABLE_ID.E_TBL_LOGINUINFO.ordinal()).getRow(ProtoTable.ONE_DIM_KEY);
        assertEquals(0, login.getInt32(ProtoTable.LOGINUINFO.dwLoginState.ordinal()));
        assertEquals(1, db.getTable(ProtoTable.TABLE_ID.E_TBL_LOGINUINFO.ordinal()).getAllRows().size());
        assertEquals(0, db.getTable(ProtoTable.TABLE_ID.E_TBL_GUILD.ordinal()).getAllRows().size());
    }

    /**
     * Six typed sections in a fixed order, each a count followed by key/value pairs: int64 key 0,
     * int32 key 5, byte key 3, bool key 6, blob key 1 and string key 10.
     */
    private static byte[] row(long uid, String nick) {
        ProtoPacket p = packet();
        p.pushInt(1);
        p.pushInt(0);
        p.pushInt64(uid);
        p.pushInt(1);
        p.pushInt(5);
        p.pushInt(-7);
        p.pushInt(1);
        p.pushInt(3);
        p.pushByte((byte) 2);
        p.pushInt(1);
        p.pushInt(6);
        p.pushBool(true);
        p.pushInt(1);
        p.pushInt(1);
        p.pushBytes(new byte[]{4, 5});
        p.pushInt(1);
        p.pushInt(10);
        p.pushString16(nick);
        return p.marshall();
    }

    @Test
    public void rowsDecodeFromTheirSectionsAndAMissingRowGivesDefaults() {
        // 0xFFFFFFFF is stored as int64, so it reads back as 4294967295, not -1.
        byte[] first = row(0xFFFFFFFFL, "小明");
        byte[] second = row(2, "b");
        // A table is a 4-byte row count followed by the rows back to back.
        ByteBuffer table = ByteBuffer.allocate(4 + first.length + second.length).order(ByteOrder.LITTLE_ENDIAN);
        table.putInt(2).put(first).put(second);
        TableDataImp data = new TableDataImp();
        data.unmarshall(table.array());

        assertEquals(2, data.rows.size());
        IRow a = data.rows.get(0);
        assertEquals(0xFFFFFFFFL, a.getInt64(0));
        assertEquals(-7, a.getInt32(5));
        assertEquals(2, a.getByte(3));
        assertTrue(a.getBool(6));
        assertArrayEquals(new byte[]{4, 5}, a.getBlob(1));
        assertEquals("小明", a.getString(10));
        assertEquals("b", data.rows.get(1).getString(10));
        assertEquals(2, data.rows.get(1).getInt64(0));

        RowDataImp empty = new RowDataImp();
        empty.unmarshall(new byte[0]);
        IRow none = new RowImpl(empty);
        assertEquals(0, none.getInt64(0));
        assertFalse(none.getBool(6));
        assertEquals("", none.getString(10));
        // A missing blob reads as a single zero byte rather than an empty array, while a missing
        // string reads as empty.
        assertArrayEquals(new byte[]{0}, none.getBlob(1));
        assertEquals(0, new TableDataImp().rows.size());
    }
}
