/*
 * Stores the language and the test scores in a single RMS record and reads them back. save writes
 * a fixed sequence of values into a byte array and replaces the one known record. load reads the
 * first record in the store in exactly that order and then applies its language through StringTable.
 * The midlet provides and receives currentLanguage, and launchTests fills scoreA to scoreD and
 * skillCount before it calls save. Every store or stream exception is caught with no action, so the fields
 * keep whatever values they had reached.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import galvivo.EXLGalviVo;

/**
 * This class handles all the methods to manage the Java Record handled by this application.
 * A single record keeps the language and the results of the tests.
 */
public final class SkillsRecord
{

    private RecordStore recordStore;
    private EXLGalviVo coach;
    /**
     * Name of the record store. save and load both open it and create it if it does not exist.
     */
    private String storeName = "NCRcd3";
    /**
     * Number of stored series, from 0 to 5. It sets how many scoreA to scoreD entries are written
     * and read.
     */
    public int skillCount;
    /**
     * true until a record is loaded. save always writes false, so it reads false after any saved
     * record has been loaded.
     */
    public boolean sessionFlag = true;
    /**
     * A recordId of -1 means no record is known yet, so save adds a record instead of replacing
     * one.
     */
    private int recordId = -1,
            k;                                  //for iteration

    /**
     * scoreA to scoreD hold up to five series, one value per test. scores, savedResults and
     * currentResults are always written and read in full.
     */
    public int[]              //to keep the results of the tests
            scores={0,0,0,0,0,0,0,0,0,0,0,0},
            scoreA={0,0,0,0,0},
            scoreB={0,0,0,0,0},
            scoreC={0,0,0,0,0},
            scoreD={0,0,0,0,0},
            savedResults={0,0,0,0},
            currentResults={0,0,0,0};


    /**
    * constructor, each skillsRecord created is associated
    * with an instance of the midlet
    */
    public SkillsRecord(EXLGalviVo midlet)
    {
    	coach = midlet;
    }

    /**
     * This method saves the record, replacing the previous one
     */
    public final void save()
    {
        ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
        DataOutputStream dataWriter = new DataOutputStream(byteOutput);

        try
        {
            recordStore = RecordStore.openRecordStore(storeName, true);
            // Record order: the flag, the language, 12 scores, the count, then count groups of A,
            // B, C, D, then four pairs of savedResults and currentResults. load must read in this
            // same order.
            dataWriter.writeBoolean(false);
            dataWriter.writeInt(coach.currentLanguage);
            for (k = 0; k < 12; k++)
            {
                dataWriter.writeInt(scores[k]);
            }
            dataWriter.writeInt(skillCount);
            for (k = 0; k < skillCount; k++)
            {
                dataWriter.writeInt(scoreA[k]);
                dataWriter.writeInt(scoreB[k]);
                dataWriter.writeInt(scoreC[k]);
                dataWriter.writeInt(scoreD[k]);
            }
            for (k = 0; k < 4; k++)
            {
                dataWriter.writeInt(savedResults[k]);
                dataWriter.writeInt(currentResults[k]);
            }
            byte[] bytes = byteOutput.toByteArray();
            // delete and add the new record
            if (recordId == -1)
            {
                try
                {
                    recordId = recordStore.addRecord(bytes, 0, bytes.length);
                }
                catch (Exception e){}
            }
            else
            {
                // Replacing a record means deleting the old one and adding a new one, which gets a
                // new id. That id is kept for the next save.
                recordStore.deleteRecord(recordId);
                recordId = recordStore.addRecord(bytes, 0, bytes.length);
            }
            dataWriter.close();
        }
        catch (Exception e)
        {
        }
        finally
        {
            try
            {
                // As in load, the store is closed even when writing fails.
                recordStore.closeRecordStore();
            }
            catch (Exception f)
            {
            }
        }
    }

    /**
     * Loads the saved record, if any, and applies the stored language
     */
    public final void load()
    {
        try
        {
            recordStore = RecordStore.openRecordStore(storeName, true);
            RecordEnumeration re;

            // Only the first record the enumeration returns is read, and its id becomes the record
            // that save replaces.
            if ((re = recordStore.enumerateRecords(null,null,false)) != null)
            {
                if (re.hasNextElement())
                {
                    recordId = re.nextRecordId();

                    byte[] data = recordStore.getRecord(recordId);
                    DataInputStream dataReader = new DataInputStream(new ByteArrayInputStream(data));

                    sessionFlag = dataReader.readBoolean();
                    coach.currentLanguage = dataReader.readInt();
                    for (k = 0; k < 12; k++)
                    {
                        scores[k] = dataReader.readInt();
                    }
                    skillCount = dataReader.readInt();
                    // skillCount must not exceed 5, the length of scoreA to scoreD. launchTests
                    // keeps it within that limit.
                    for (k = 0; k < skillCount; k++)
                    {
                        scoreA[k] = dataReader.readInt();
                        scoreB[k] = dataReader.readInt();
                        scoreC[k] = dataReader.readInt();
                        scoreD[k] = dataReader.readInt();
                    }
                    for (k = 0; k < 4; k++)
                    {
                        savedResults[k] = dataReader.readInt();
                        currentResults[k] = dataReader.readInt();
                    }
                    dataReader.close();
                }
            }
            // set the language stored in the skillsRecord
            StringTable.setLanguage(coach.currentLanguage);
        }
        catch (Exception e)
        {
        }
        finally
        {
            try
            {
                // Closing happens in finally, so the store is released even when reading fails.
                recordStore.closeRecordStore();
            }
            catch (Exception f)
            {
            }
        }
    }

    /**
     * Resets the record to 0
     */
    public final void reset()
    {
        for(k = 0; k < 12; k++)
        {
            scores[k] = 0;
        }

        // With skillCount at 0, save writes none of the scoreA to scoreD entries, which empties
        // the stored history.
        skillCount = 0;
        for (k = 0; k < skillCount; k++)
        {
            scoreA[k] = 0;
            scoreB[k] = 0;
            scoreC[k] = 0;
            scoreD[k] = 0;
        }

        for(k = 0; k < 4; k++)
        {
            savedResults[k] = 0;
            currentResults[k] = 0;
        }

        // Writes the zeroed values to the record immediately.
        save();
    }
}
