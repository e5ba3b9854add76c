package com.raltarel.serverview.util;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * One SCCI request/reply item. A request is addressed by opcode, opcode extension, object id and
 * cabinet number and may carry data; after execution the same object holds the reply status and
 * the reply data.
 *
 * On the wire a SIP is six little-endian 32-bit fields (opcode, extension, object id, cabinet,
 * status, data length) followed by the data bytes. Numbers inside the data are little-endian,
 * strings UTF-8.
 */
public class SIP
{
	//======================================================================
	// Variables
	//======================================================================
	private int opCode;
	private int opCodeExt;
	private int objectId;
	private int cabinetNr;
	private int status = 0;
	private byte[] data = new byte[0];

	//======================================================================
	// Constructors
	//======================================================================
	public SIP(int opCode)
	{
		this(opCode, 0, 0, 0);
	}

	public SIP(int opCode, int opCodeExt)
	{
		this(opCode, opCodeExt, 0, 0);
	}

	public SIP(int opCode, int opCodeExt, int objectId)
	{
		this(opCode, opCodeExt, objectId, 0);
	}

	public SIP(int opCode, int opCodeExt, int objectId, int cabinetNr)
	{
		this.opCode = opCode;
		this.opCodeExt = opCodeExt;
		this.objectId = objectId;
		this.cabinetNr = cabinetNr;
	}

	//======================================================================
	// Header and status
	//======================================================================
	public int OpCode()    { return opCode; }
	public int OpCodeExt() { return opCodeExt; }
	public int ObjectId()  { return objectId; }
	public int CabinetNr() { return cabinetNr; }
	public int Status()    { return status; }
	public boolean Success() { return status == 0; }

	/**
	 * Stores the result of the execution: status and reply data (null = no data).
	 */
	public void SetReply(int status, byte[] data)
	{
		this.status = status;
		this.data = (data == null) ? new byte[0] : data;
	}

	//======================================================================
	// Request data
	//======================================================================
	public void SetDataByte(int value)
	{
		data = new byte[] { (byte) value };
	}

	public void SetDataDWord(int value)
	{
		data = le(4).putInt(value).array();
	}

	public void SetDataDWordStream(int[] values)
	{
		ByteBuffer buf = le(4 * values.length);
		for (int v : values)
			buf.putInt(v);
		data = buf.array();
	}

	/** int values go as a DWORD stream */
	public void SetDataStream(int[] values)
	{
		SetDataDWordStream(values);
	}

	public void SetDataStream(byte[] stream)
	{
		data = stream.clone();
	}

	public void SetDataString(String text)
	{
		data = text.getBytes(StandardCharsets.UTF_8);
	}

	public void AppendDataString(String text)
	{
		byte[] add = text.getBytes(StandardCharsets.UTF_8);
		byte[] all = Arrays.copyOf(data, data.length + add.length);
		System.arraycopy(add, 0, all, data.length, add.length);
		data = all;
	}

	//======================================================================
	// Reply data
	//======================================================================
	public int Length()       { return data.length; }
	public boolean HasData()  { return data.length > 0; }
	public byte[] DataStream() { return data; }

	/**
	 * The data as a number: 1- and 2-byte data unsigned, else the first 4 bytes; 0 without data.
	 */
	public int DataValue()
	{
		return (int) LongDataValue(Math.min(data.length, 4));
	}

	/**
	 * The data as a number of up to 8 bytes (unsigned below 8 bytes); 0 without data.
	 */
	public long LongDataValue()
	{
		return LongDataValue(Math.min(data.length, 8));
	}

	private long LongDataValue(int n)
	{
		long value = 0;
		for (int i = n - 1; i >= 0; i--)
			value = (value << 8) | (data[i] & 0xFF);
		return value;
	}

	/**
	 * The data as UTF-8 text without trailing NULs; "" without data.
	 */
	public String DataString()
	{
		int n = data.length;
		while (n > 0 && data[n - 1] == 0)
			n--;
		return new String(data, 0, n, StandardCharsets.UTF_8);
	}

	public static int[] WordDataStreamToIntArray(byte[] stream)
	{
		int[] values = new int[stream.length / 2];
		ByteBuffer buf = ByteBuffer.wrap(stream).order(ByteOrder.LITTLE_ENDIAN);
		for (int i = 0; i < values.length; i++)
			values[i] = buf.getShort() & 0xFFFF;
		return values;
	}

	public static int[] DWordDataStreamToIntArray(byte[] stream)
	{
		int[] values = new int[stream.length / 4];
		ByteBuffer buf = ByteBuffer.wrap(stream).order(ByteOrder.LITTLE_ENDIAN);
		for (int i = 0; i < values.length; i++)
			values[i] = buf.getInt();
		return values;
	}

	//======================================================================
	// Wire encoding
	//======================================================================
	/**
	 * Appends this SIP (header, status, data) to a packet.
	 */
	public void writeTo(ByteArrayOutputStream out)
	{
		out.writeBytes(le(24).putInt(opCode).putInt(opCodeExt).putInt(objectId)
				.putInt(cabinetNr).putInt(status).putInt(data.length).array());
		out.writeBytes(data);
	}

	/**
	 * Reads the next SIP of a packet (the buffer must be little-endian).
	 */
	public static SIP readFrom(ByteBuffer in)
	{
		SIP sip = new SIP(in.getInt(), in.getInt(), in.getInt(), in.getInt());
		sip.status = in.getInt();
		sip.data = new byte[in.getInt()];
		in.get(sip.data);
		return sip;
	}

	private static ByteBuffer le(int size)
	{
		return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
	}
}
