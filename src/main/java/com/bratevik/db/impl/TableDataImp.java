/*
 * Decodes a table response: a row count followed by that many rows. Each row is decoded by
 * RowDataImp from the same little-endian buffer, whose position advances from one row to the next.
 */
package com.bratevik.db.impl;

import com.bratevik.base.ProtoPacket;
import com.bratevik.db.IRow;
import com.bratevik.utils.YLog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * table data impl
 */
public class TableDataImp extends ProtoPacket {
	public List<IRow> rows = new ArrayList<IRow>();
	
	@Override
	public void unmarshall(byte[] buf) {
		// Empty input leaves the rows list empty.
		if (buf.length == 0) {
			YLog.info(this, "get rows error...");
			return ;
		}
		
		ByteBuffer buffer = ByteBuffer.wrap(buf);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		
		super.unmarshall(buffer);
		
		int size = popInt();
		for (int i = 0;i < size; i++) {

			RowDataImp row = new RowDataImp();
			row.unmarshall(buffer);
			rows.add(new RowImpl(row));
		}
	}
}
