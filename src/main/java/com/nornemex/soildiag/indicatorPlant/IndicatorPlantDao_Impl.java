/*
 * Stores and reads indicator plants, their images and their sources in an SQLite database through
 * Room, implementing IndicatorPlantDao. Three insertion adapters built in the constructor write
 * rows. The Plant adapter flattens a Plant and its nested BioIndicators, WikipediaPageInfo and
 * PlantCommonNames into 48 columns of indicator_plants, while PlantImage and PlantSource map one
 * to one onto their tables. List queries over indicator_plants return LiveData that re-runs
 * whenever that table changes. Single-plant, image and source lookups are suspend functions that
 * run one query and then release their statement. One Converters instance turns string lists into
 * JSON text on write and back on read, so both directions must keep the same format.
 */
package com.nornemex.soildiag.indicatorPlant;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nornemex.soildiag.plant.BioIndicators;
import com.nornemex.soildiag.plant.Converters;
import com.nornemex.soildiag.plant.Plant;
import com.nornemex.soildiag.plant.PlantCommonNames;
import com.nornemex.soildiag.plant.PlantImage;
import com.nornemex.soildiag.plant.PlantSource;
import com.nornemex.soildiag.plant.WikipediaInfo;
import com.nornemex.soildiag.plant.WikipediaPageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Maps entity objects to SQL rows and back for IndicatorPlantDao. Column names and bind positions
 * are written as literals, so a renamed or reordered entity field must be mirrored in three
 * places: the INSERT texts, the bind indexes and the cursor column lookups. A mismatch only shows
 * at run time, either as a value in the wrong field or as an IllegalArgumentException from
 * getColumnIndexOrThrow.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class IndicatorPlantDao_Impl implements IndicatorPlantDao {
  // The database every statement runs against. Its transactions wrap the inserts, and its
  // invalidation tracker drives the LiveData queries.
  private final RoomDatabase __db;

  // One Converters instance shared by the Plant adapter and the single-plant readers, used for the
  // synonyms column and both common-name list columns. Writes call listToJson and reads call
  // jsonToList, so a list written here only reads back intact if those two methods are inverses of
  // each other.
  private final Converters __converters = new Converters();

  // Writes Plant rows into indicator_plants with INSERT OR REPLACE. It is built once in the
  // constructor and reused by every insertAll call.
  private final EntityInsertionAdapter<Plant> __insertionAdapterOfPlant;

  // Writes PlantImage rows into plant_images, reused by every insertImages call.
  private final EntityInsertionAdapter<PlantImage> __insertionAdapterOfPlantImage;

  // Writes PlantSource rows into plant_sources, reused by every insertSources call.
  private final EntityInsertionAdapter<PlantSource> __insertionAdapterOfPlantSource;

  // Builds the three insertion adapters against the given database. Construction only prepares SQL
  // text and bind logic; no statement executes until an insert method is called.
  public IndicatorPlantDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlant = new EntityInsertionAdapter<Plant>(__db) {
      @Override
      public String createQuery() {
        // The statement lists 48 column names and 48 placeholders in the order bind fills them:
        // plain fields at 1 to 19, the 19 indicator columns at 20 to 38, the French and English
        // page-info columns at 39 to 46, and the two common-name list columns at 47 and 48. OR
        // REPLACE means a row that clashes with an existing one on a unique or primary key
        // replaces it completely, so re-inserting a plant overwrites every column, including
        // setting columns to NULL where the new object has no value.
        return "INSERT OR REPLACE INTO `indicator_plants` (`id`,`commonName`,`scientificNameWithoutAuthor`,`scientificNameAuthorship`,`subType`,`subName`,`family`,`genus`,`status`,`rank`,`year`,`bibliography`,`observations`,`genus_trefle_id`,`edible`,`vegetable`,`imageUrl`,`isIndicator`,`synonyms`,`AB`,`AL`,`Air`,`BK`,`BNS`,`BP`,`BS`,`Eau`,`Ero`,`Foss`,`Less`,`MO_C`,`MO_N`,`MOT`,`Nit`,`Poll`,`Sali_Na`,`Sali_K`,`Redox`,`fr_url`,`fr_intro`,`fr_imageUrl`,`fr_pageId`,`en_url`,`en_intro`,`en_imageUrl`,`en_pageId`,`commonNamesfr`,`commonNamesen`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds all 48 placeholders on every call and writes NULL explicitly for absent values. One
      // statement is reused for every element of the list, and SQLite keeps bindings between
      // executions, so a placeholder skipped here would silently carry over the previous plant's
      // value.
      @Override
      public void bind(SupportSQLiteStatement stmt, Plant value) {
        // Every nullable String field follows this pattern: NULL when the getter returns null,
        // otherwise the text unchanged.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getCommonName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCommonName());
        }
        if (value.getScientificNameWithoutAuthor() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getScientificNameWithoutAuthor());
        }
        if (value.getScientificNameAuthorship() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getScientificNameAuthorship());
        }
        if (value.getSubType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSubType());
        }
        if (value.getSubName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSubName());
        }
        if (value.getFamily() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFamily());
        }
        if (value.getGenus() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getGenus());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getStatus());
        }
        if (value.getRank() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getRank());
        }
        // year is bound as a 64-bit integer; the readers take it back into a Long with getLong.
        if (value.getYear() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getYear());
        }
        if (value.getBibliography() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getBibliography());
        }
        if (value.getObservations() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getObservations());
        }
        // genus_trefle_id is also bound as a 64-bit integer and read back with getLong.
        if (value.getGenus_trefle_id() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getGenus_trefle_id());
        }
        // Booleans become SQLite integers: true binds 1, false binds 0, and a null Boolean binds
        // NULL, so the column keeps three states. The readers turn any non-zero value back into
        // true.
        final Integer _tmp;
        if (value.getEdible() == null) {
          _tmp = null;
        } else {
          _tmp = value.getEdible() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp);
        }
        // vegetable uses the same 1, 0 or NULL mapping as edible.
        final Integer _tmp_1;
        if (value.getVegetable() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getVegetable() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_1);
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getImageUrl());
        }
        // isIndicator uses the same three-state mapping. On read, the value goes back through
        // setIndicator.
        final Integer _tmp_2;
        if (value.isIndicator() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.isIndicator() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_2);
        }
        // The synonyms list is stored as one JSON text column. Whatever listToJson returns for the
        // list is bound as text, and a null result becomes SQL NULL.
        final String _tmp_3 = __converters.listToJson(value.getSynonyms());
        if (_tmp_3 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_3);
        }
        // BioIndicators is flattened into 19 columns of the same row rather than into a separate
        // table. Each Float is bound with bindDouble, so it is stored as REAL and read back with
        // getFloat.
        BioIndicators _tmpIndicators = value.getIndicators();
        if (_tmpIndicators != null) {
          if (_tmpIndicators.getAB() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindDouble(20, _tmpIndicators.getAB());
          }
          if (_tmpIndicators.getAL() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindDouble(21, _tmpIndicators.getAL());
          }
          if (_tmpIndicators.getAir() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindDouble(22, _tmpIndicators.getAir());
          }
          if (_tmpIndicators.getBK() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindDouble(23, _tmpIndicators.getBK());
          }
          if (_tmpIndicators.getBNS() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindDouble(24, _tmpIndicators.getBNS());
          }
          if (_tmpIndicators.getBP() == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindDouble(25, _tmpIndicators.getBP());
          }
          if (_tmpIndicators.getBS() == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindDouble(26, _tmpIndicators.getBS());
          }
          if (_tmpIndicators.getEau() == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindDouble(27, _tmpIndicators.getEau());
          }
          if (_tmpIndicators.getEro() == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindDouble(28, _tmpIndicators.getEro());
          }
          if (_tmpIndicators.getFoss() == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindDouble(29, _tmpIndicators.getFoss());
          }
          if (_tmpIndicators.getLess() == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindDouble(30, _tmpIndicators.getLess());
          }
          if (_tmpIndicators.getMO_C() == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindDouble(31, _tmpIndicators.getMO_C());
          }
          if (_tmpIndicators.getMO_N() == null) {
            stmt.bindNull(32);
          } else {
            stmt.bindDouble(32, _tmpIndicators.getMO_N());
          }
          if (_tmpIndicators.getMOT() == null) {
            stmt.bindNull(33);
          } else {
            stmt.bindDouble(33, _tmpIndicators.getMOT());
          }
          if (_tmpIndicators.getNit() == null) {
            stmt.bindNull(34);
          } else {
            stmt.bindDouble(34, _tmpIndicators.getNit());
          }
          if (_tmpIndicators.getPoll() == null) {
            stmt.bindNull(35);
          } else {
            stmt.bindDouble(35, _tmpIndicators.getPoll());
          }
          if (_tmpIndicators.getSali_Na() == null) {
            stmt.bindNull(36);
          } else {
            stmt.bindDouble(36, _tmpIndicators.getSali_Na());
          }
          if (_tmpIndicators.getSali_K() == null) {
            stmt.bindNull(37);
          } else {
            stmt.bindDouble(37, _tmpIndicators.getSali_K());
          }
          if (_tmpIndicators.getRedox() == null) {
            stmt.bindNull(38);
          } else {
            stmt.bindDouble(38, _tmpIndicators.getRedox());
          }
        } else {
          // With no BioIndicators object, all 19 indicator columns are set to NULL. A
          // BioIndicators whose fields are all null is stored the same way. Since the readers
          // treat 19 NULLs as "no object", such an instance comes back as a null indicators field
          // rather than an empty one.
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
          stmt.bindNull(36);
          stmt.bindNull(37);
          stmt.bindNull(38);
        }
        // WikipediaPageInfo holds a French and an English WikipediaInfo, each spread over four
        // columns: url, intro, imageUrl and pageId. Each level is null-checked on its own, so one
        // language can be filled while the other is all NULL.
        WikipediaPageInfo _tmpWikipedia = value.getWikipedia();
        if (_tmpWikipedia != null) {
          WikipediaInfo _tmpWikipedia_fr = _tmpWikipedia.getFr();
          if (_tmpWikipedia_fr != null) {
            if (_tmpWikipedia_fr.getUrl() == null) {
              stmt.bindNull(39);
            } else {
              stmt.bindString(39, _tmpWikipedia_fr.getUrl());
            }
            if (_tmpWikipedia_fr.getIntro() == null) {
              stmt.bindNull(40);
            } else {
              stmt.bindString(40, _tmpWikipedia_fr.getIntro());
            }
            if (_tmpWikipedia_fr.getImageUrl() == null) {
              stmt.bindNull(41);
            } else {
              stmt.bindString(41, _tmpWikipedia_fr.getImageUrl());
            }
            if (_tmpWikipedia_fr.getPageId() == null) {
              stmt.bindNull(42);
            } else {
              // pageId is bound as an integer column; the readers take it back into an Integer
              // with getInt.
              stmt.bindLong(42, _tmpWikipedia_fr.getPageId());
            }
          } else {
            // The French part is missing, so its four columns get NULL. The English part is still
            // bound below.
            stmt.bindNull(39);
            stmt.bindNull(40);
            stmt.bindNull(41);
            stmt.bindNull(42);
          }
          // The English part is checked independently of the French one.
          WikipediaInfo _tmpWikipedia_en = _tmpWikipedia.getEn();
          if (_tmpWikipedia_en != null) {
            if (_tmpWikipedia_en.getUrl() == null) {
              stmt.bindNull(43);
            } else {
              stmt.bindString(43, _tmpWikipedia_en.getUrl());
            }
            if (_tmpWikipedia_en.getIntro() == null) {
              stmt.bindNull(44);
            } else {
              stmt.bindString(44, _tmpWikipedia_en.getIntro());
            }
            if (_tmpWikipedia_en.getImageUrl() == null) {
              stmt.bindNull(45);
            } else {
              stmt.bindString(45, _tmpWikipedia_en.getImageUrl());
            }
            if (_tmpWikipedia_en.getPageId() == null) {
              stmt.bindNull(46);
            } else {
              stmt.bindLong(46, _tmpWikipedia_en.getPageId());
            }
          } else {
            stmt.bindNull(43);
            stmt.bindNull(44);
            stmt.bindNull(45);
            stmt.bindNull(46);
          }
        } else {
          // With no page info at all, all eight language columns are NULL. The readers turn this
          // back into a null WikipediaPageInfo.
          stmt.bindNull(39);
          stmt.bindNull(40);
          stmt.bindNull(41);
          stmt.bindNull(42);
          stmt.bindNull(43);
          stmt.bindNull(44);
          stmt.bindNull(45);
          stmt.bindNull(46);
        }
        // PlantCommonNames splits into two JSON text columns, one per language list, converted
        // with the same listToJson used for synonyms. If the object itself is null, both columns
        // are NULL. If only one list converts to null, the readers still rebuild the object,
        // because the other column is non-NULL.
        PlantCommonNames _tmpCommonNames = value.getCommonNames();
        if (_tmpCommonNames != null) {
          final String _tmp_4 = __converters.listToJson(_tmpCommonNames.getFr());
          if (_tmp_4 == null) {
            stmt.bindNull(47);
          } else {
            stmt.bindString(47, _tmp_4);
          }
          final String _tmp_5 = __converters.listToJson(_tmpCommonNames.getEn());
          if (_tmp_5 == null) {
            stmt.bindNull(48);
          } else {
            stmt.bindString(48, _tmp_5);
          }
        } else {
          stmt.bindNull(47);
          stmt.bindNull(48);
        }
      }
    };
    this.__insertionAdapterOfPlantImage = new EntityInsertionAdapter<PlantImage>(__db) {
      @Override
      public String createQuery() {
        // An image row has six columns and uses the same OR REPLACE conflict handling as plants.
        // plantId holds a Plant id as text; it is the column the getPlantImages queries filter on.
        return "INSERT OR REPLACE INTO `plant_images` (`id`,`plantId`,`url`,`copyright`,`type`,`trefle_id`) VALUES (?,?,?,?,?,?)";
      }

      // Binds all six placeholders, including the NULLs, for the same reason as the Plant adapter:
      // bindings persist from one row to the next within one insert call.
      @Override
      public void bind(SupportSQLiteStatement stmt, PlantImage value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getPlantId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPlantId());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUrl());
        }
        if (value.getCopyright() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCopyright());
        }
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getType());
        }
        // trefle_id is a nullable Integer bound as a long; the readers take it back with getInt.
        if (value.getTrefle_id() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getTrefle_id());
        }
      }
    };
    this.__insertionAdapterOfPlantSource = new EntityInsertionAdapter<PlantSource>(__db) {
      @Override
      public String createQuery() {
        // A source row carries two identifiers: pid, an Integer bound as a long, and id, a String.
        // plantId links the row to a Plant id for getPlantSources.
        return "INSERT OR REPLACE INTO `plant_sources` (`pid`,`plantId`,`id`,`name`,`url`,`last_update`,`citation`) VALUES (?,?,?,?,?,?,?)";
      }

      // Binds all seven placeholders on each row so that no value leaks from the previous source
      // in the same list.
      @Override
      public void bind(SupportSQLiteStatement stmt, PlantSource value) {
        if (value.getPid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getPid());
        }
        if (value.getPlantId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPlantId());
        }
        if (value.getId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUrl());
        }
        // last_update is stored and read as plain text; nothing here parses it as a date.
        if (value.getLast_update() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLast_update());
        }
        if (value.getCitation() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCitation());
        }
      }
    };
  }

  // Writes the whole list in one transaction. If any row throws, setTransactionSuccessful is
  // skipped and endTransaction rolls everything back, so none of the list is kept. When two plants
  // in one list clash on a key, the later one wins under OR REPLACE.
  @Override
  public void insertAll(final List<Plant> plants) {
    // Room's guard that throws if this blocking insert is called from within a suspending
    // transaction's coroutine context. Callers must not mix the two.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insert iterates the list, binding and executing the adapter's statement once per element.
      // An empty list commits an empty transaction.
      __insertionAdapterOfPlant.insert(plants);
      // Marking success must be the last step inside the try. An exception before this point
      // leaves the flag unset, so the finally block rolls the batch back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on every path, so the transaction is closed even when insert throws. Without this,
      // the database would stay inside an open transaction.
      __db.endTransaction();
    }
  }

  // Same all-or-nothing transaction as insertAll, applied to plant_images rows.
  @Override
  public void insertImages(final List<PlantImage> images) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPlantImage.insert(images);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same all-or-nothing transaction as insertAll, applied to plant_sources rows.
  @Override
  public void insertSources(final List<PlantSource> sources) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPlantSource.insert(sources);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns one summary Plant per distinct combination of imageUrl, scientificNameWithoutAuthor
  // and commonName, sorted by scientific name. Only id, imageUrl, scientificNameWithoutAuthor and
  // commonName are set; every other Plant field keeps whatever the no-argument constructor gives
  // it.
  @Override
  public LiveData<List<Plant>> getAll() {
    // GROUP BY folds rows that share all three values into one. id is not grouped, so when a group
    // has several rows, SQLite returns the id of one of them without fixing which. For example,
    // two rows with ids x and y that have the same image, scientific name and common name yield
    // one Plant carrying x or y. NULLs group together, and ascending order puts a NULL scientific
    // name first.
    final String _sql = "SELECT id, imageUrl, scientificNameWithoutAuthor, commonName FROM indicator_plants GROUP BY imageUrl, scientificNameWithoutAuthor, commonName ORDER BY scientificNameWithoutAuthor ASC";
    // The query has no placeholders, so the statement is acquired with zero arguments. It lives as
    // long as the LiveData and is re-executed on each refresh.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData re-runs the Callable whenever the invalidation tracker reports a change to
    // indicator_plants while the LiveData has active observers. Inserts through this DAO therefore
    // push fresh lists to observers without a manual reload. The false argument means the query is
    // not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"indicator_plants"}, false, new Callable<List<Plant>>() {
      @Override
      public List<Plant> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Pre-sizes the list to the row count. An empty table gives an empty list, never null.
          final List<Plant> _result = new ArrayList<Plant>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row once and ends
          // the loop at once on an empty result.
          while(_cursor.moveToNext()) {
            final Plant _item;
            _item = new Plant();
            final String _tmp;
            // Columns are read by position 0 to 3, matching the SELECT order id, imageUrl,
            // scientificNameWithoutAuthor, commonName. Reordering the SELECT list without changing
            // these indexes would put values into the wrong setters.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(0);
            }
            _item.setId(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(1)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(1);
            }
            _item.setImageUrl(_tmp_1);
            final String _tmp_2;
            if (_cursor.isNull(2)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(2);
            }
            _item.setScientificNameWithoutAuthor(_tmp_2);
            final String _tmp_3;
            if (_cursor.isNull(3)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(3);
            }
            _item.setCommonName(_tmp_3);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after each run, but the statement is not, because the same
          // statement is re-executed on the next invalidation.
          _cursor.close();
        }
      }

      // The statement returns to Room's pool only when this Callable is garbage-collected. That
      // can happen only once the LiveData holding the Callable is no longer referenced.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Same grouped four-field summary as getAll, ordered by commonName instead of scientific name.
  // Rows with a NULL commonName come first.
  @Override
  public LiveData<List<Plant>> getAllfr() {
    // ORDER BY uses SQLite's default binary collation, so capitalised names sort before lowercase
    // ones and accented letters sort after plain ASCII letters.
    final String _sql = "SELECT id, imageUrl, scientificNameWithoutAuthor, commonName FROM indicator_plants GROUP BY imageUrl, scientificNameWithoutAuthor, commonName ORDER BY commonName ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"indicator_plants"}, false, new Callable<List<Plant>>() {
      @Override
      public List<Plant> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Plant> _result = new ArrayList<Plant>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Plant _item;
            _item = new Plant();
            final String _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(0);
            }
            _item.setId(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(1)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(1);
            }
            _item.setImageUrl(_tmp_1);
            final String _tmp_2;
            if (_cursor.isNull(2)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(2);
            }
            _item.setScientificNameWithoutAuthor(_tmp_2);
            final String _tmp_3;
            if (_cursor.isNull(3)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(3);
            }
            _item.setCommonName(_tmp_3);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Searches commonName, scientificNameWithoutAuthor and subName with one GLOB pattern. It returns
  // the same grouped four-field summaries as getAll, ordered by commonName, as LiveData that
  // refreshes when indicator_plants changes. The pattern is bound once when the LiveData is built,
  // so a new search text needs a new call.
  @Override
  public LiveData<List<Plant>> findByName(final String searchText) {
    // Each column is lower-cased before matching, but GLOB itself is case-sensitive and uses the *
    // and ? wildcards, so searchText must already be lower case and must carry its own wildcards.
    // For example, '*mint*' matches a commonName of 'Wild Mint' (lowered to 'wild mint'), while
    // 'mint' without stars matches only a value that is exactly 'mint' after lowering. SQLite's
    // built-in lower() changes only ASCII letters. A row matches when any of the three columns
    // matches.
    final String _sql = "SELECT id, imageUrl, scientificNameWithoutAuthor, commonName FROM indicator_plants  WHERE lower(commonName) GLOB ? OR lower(scientificNameWithoutAuthor) GLOB ? OR lower(subName) GLOB ? GROUP BY imageUrl, scientificNameWithoutAuthor, commonName ORDER BY commonName ASC";
    // Three placeholders, all of which receive the same searchText.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // A null searchText binds NULL to every placeholder. GLOB against NULL yields NULL, so no row
    // matches and the list is empty.
    int _argIndex = 1;
    if (searchText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchText);
    }
    _argIndex = 2;
    if (searchText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchText);
    }
    _argIndex = 3;
    if (searchText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchText);
    }
    // Unlike the suspend lookups, this statement keeps its bound pattern for every re-run. It is
    // released only from finalize below.
    return __db.getInvalidationTracker().createLiveData(new String[]{"indicator_plants"}, false, new Callable<List<Plant>>() {
      @Override
      public List<Plant> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Plant> _result = new ArrayList<Plant>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Plant _item;
            _item = new Plant();
            final String _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(0);
            }
            _item.setId(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(1)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(1);
            }
            _item.setImageUrl(_tmp_1);
            final String _tmp_2;
            if (_cursor.isNull(2)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(2);
            }
            _item.setScientificNameWithoutAuthor(_tmp_2);
            final String _tmp_3;
            if (_cursor.isNull(3)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(3);
            }
            _item.setCommonName(_tmp_3);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Suspend lookup of the full Plant whose scientificNameWithoutAuthor equals name, or null when
  // none does. The returned Object is either the Plant or Kotlin's suspension marker, as with any
  // suspend function called from Java; the continuation receives the result when the query
  // completes.
  @Override
  public Object getPlant(final String name, final Continuation<? super Plant> continuation) {
    // Matching is exact and case-sensitive under the default collation. LIMIT 1 has no ORDER BY,
    // so if several rows share the name, which one comes back is not fixed.
    final String _sql = "SELECT * FROM indicator_plants WHERE scientificNameWithoutAuthor = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds NULL. Since '= NULL' is never true in SQL, the result is null; it does not
    // match rows that have no scientific name.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // CoroutinesRoom.execute runs the Callable on Room's query executor and resumes the
    // continuation with its return value. The false argument means no transaction is opened around
    // the read.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Plant>() {
      @Override
      public Plant call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are located by name rather than by position, so the column order of SELECT *
          // does not matter. A column missing from the table makes getColumnIndexOrThrow throw
          // IllegalArgumentException before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCommonName = CursorUtil.getColumnIndexOrThrow(_cursor, "commonName");
          final int _cursorIndexOfScientificNameWithoutAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "scientificNameWithoutAuthor");
          final int _cursorIndexOfScientificNameAuthorship = CursorUtil.getColumnIndexOrThrow(_cursor, "scientificNameAuthorship");
          final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
          final int _cursorIndexOfSubName = CursorUtil.getColumnIndexOrThrow(_cursor, "subName");
          final int _cursorIndexOfFamily = CursorUtil.getColumnIndexOrThrow(_cursor, "family");
          final int _cursorIndexOfGenus = CursorUtil.getColumnIndexOrThrow(_cursor, "genus");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfBibliography = CursorUtil.getColumnIndexOrThrow(_cursor, "bibliography");
          final int _cursorIndexOfObservations = CursorUtil.getColumnIndexOrThrow(_cursor, "observations");
          final int _cursorIndexOfGenusTrefleId = CursorUtil.getColumnIndexOrThrow(_cursor, "genus_trefle_id");
          final int _cursorIndexOfEdible = CursorUtil.getColumnIndexOrThrow(_cursor, "edible");
          final int _cursorIndexOfVegetable = CursorUtil.getColumnIndexOrThrow(_cursor, "vegetable");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfIsIndicator = CursorUtil.getColumnIndexOrThrow(_cursor, "isIndicator");
          final int _cursorIndexOfSynonyms = CursorUtil.getColumnIndexOrThrow(_cursor, "synonyms");
          final int _cursorIndexOfAB = CursorUtil.getColumnIndexOrThrow(_cursor, "AB");
          final int _cursorIndexOfAL = CursorUtil.getColumnIndexOrThrow(_cursor, "AL");
          final int _cursorIndexOfAir = CursorUtil.getColumnIndexOrThrow(_cursor, "Air");
          final int _cursorIndexOfBK = CursorUtil.getColumnIndexOrThrow(_cursor, "BK");
          final int _cursorIndexOfBNS = CursorUtil.getColumnIndexOrThrow(_cursor, "BNS");
          final int _cursorIndexOfBP = CursorUtil.getColumnIndexOrThrow(_cursor, "BP");
          final int _cursorIndexOfBS = CursorUtil.getColumnIndexOrThrow(_cursor, "BS");
          final int _cursorIndexOfEau = CursorUtil.getColumnIndexOrThrow(_cursor, "Eau");
          final int _cursorIndexOfEro = CursorUtil.getColumnIndexOrThrow(_cursor, "Ero");
          final int _cursorIndexOfFoss = CursorUtil.getColumnIndexOrThrow(_cursor, "Foss");
          final int _cursorIndexOfLess = CursorUtil.getColumnIndexOrThrow(_cursor, "Less");
          final int _cursorIndexOfMOC = CursorUtil.getColumnIndexOrThrow(_cursor, "MO_C");
          final int _cursorIndexOfMON = CursorUtil.getColumnIndexOrThrow(_cursor, "MO_N");
          final int _cursorIndexOfMOT = CursorUtil.getColumnIndexOrThrow(_cursor, "MOT");
          final int _cursorIndexOfNit = CursorUtil.getColumnIndexOrThrow(_cursor, "Nit");
          final int _cursorIndexOfPoll = CursorUtil.getColumnIndexOrThrow(_cursor, "Poll");
          final int _cursorIndexOfSaliNa = CursorUtil.getColumnIndexOrThrow(_cursor, "Sali_Na");
          final int _cursorIndexOfSaliK = CursorUtil.getColumnIndexOrThrow(_cursor, "Sali_K");
          final int _cursorIndexOfRedox = CursorUtil.getColumnIndexOrThrow(_cursor, "Redox");
          final int _cursorIndexOfFrUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fr_url");
          final int _cursorIndexOfFrIntro = CursorUtil.getColumnIndexOrThrow(_cursor, "fr_intro");
          final int _cursorIndexOfFrImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fr_imageUrl");
          final int _cursorIndexOfFrPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "fr_pageId");
          final int _cursorIndexOfEnUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "en_url");
          final int _cursorIndexOfEnIntro = CursorUtil.getColumnIndexOrThrow(_cursor, "en_intro");
          final int _cursorIndexOfEnImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "en_imageUrl");
          final int _cursorIndexOfEnPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "en_pageId");
          final int _cursorIndexOfCommonNamesfr = CursorUtil.getColumnIndexOrThrow(_cursor, "commonNamesfr");
          final int _cursorIndexOfCommonNamesen = CursorUtil.getColumnIndexOrThrow(_cursor, "commonNamesen");
          final Plant _result;
          // Only the first row is mapped. With no row, the result is null.
          if(_cursor.moveToFirst()) {
            final BioIndicators _tmpIndicators;
            // The indicators object is created only if at least one of its 19 columns is non-NULL.
            // A row written from a BioIndicators whose values were all null therefore reads back
            // with its indicators set to null, and code reading the Plant has to handle that case.
            if (_cursor.isNull(_cursorIndexOfAB) && _cursor.isNull(_cursorIndexOfAL) && _cursor.isNull(_cursorIndexOfAir) && _cursor.isNull(_cursorIndexOfBK) && _cursor.isNull(_cursorIndexOfBNS) && _cursor.isNull(_cursorIndexOfBP) && _cursor.isNull(_cursorIndexOfBS) && _cursor.isNull(_cursorIndexOfEau) && _cursor.isNull(_cursorIndexOfEro) && _cursor.isNull(_cursorIndexOfFoss) && _cursor.isNull(_cursorIndexOfLess) && _cursor.isNull(_cursorIndexOfMOC) && _cursor.isNull(_cursorIndexOfMON) && _cursor.isNull(_cursorIndexOfMOT) && _cursor.isNull(_cursorIndexOfNit) && _cursor.isNull(_cursorIndexOfPoll) && _cursor.isNull(_cursorIndexOfSaliNa) && _cursor.isNull(_cursorIndexOfSaliK) && _cursor.isNull(_cursorIndexOfRedox)) {
              _tmpIndicators = null;
            } else {
              final Float _tmpAB;
              if (_cursor.isNull(_cursorIndexOfAB)) {
                _tmpAB = null;
              } else {
                // Each isNull check comes before the read because getFloat on a NULL column
                // returns 0, which would turn a missing value into a real one. The value was
                // written with bindDouble and comes back narrowed to float, which round-trips
                // anything that started as a Float.
                _tmpAB = _cursor.getFloat(_cursorIndexOfAB);
              }
              final Float _tmpAL;
              if (_cursor.isNull(_cursorIndexOfAL)) {
                _tmpAL = null;
              } else {
                _tmpAL = _cursor.getFloat(_cursorIndexOfAL);
              }
              final Float _tmpAir;
              if (_cursor.isNull(_cursorIndexOfAir)) {
                _tmpAir = null;
              } else {
                _tmpAir = _cursor.getFloat(_cursorIndexOfAir);
              }
              final Float _tmpBK;
              if (_cursor.isNull(_cursorIndexOfBK)) {
                _tmpBK = null;
              } else {
                _tmpBK = _cursor.getFloat(_cursorIndexOfBK);
              }
              final Float _tmpBNS;
              if (_cursor.isNull(_cursorIndexOfBNS)) {
                _tmpBNS = null;
              } else {
                _tmpBNS = _cursor.getFloat(_cursorIndexOfBNS);
              }
              final Float _tmpBP;
              if (_cursor.isNull(_cursorIndexOfBP)) {
                _tmpBP = null;
              } else {
                _tmpBP = _cursor.getFloat(_cursorIndexOfBP);
              }
              final Float _tmpBS;
              if (_cursor.isNull(_cursorIndexOfBS)) {
                _tmpBS = null;
              } else {
                _tmpBS = _cursor.getFloat(_cursorIndexOfBS);
              }
              final Float _tmpEau;
              if (_cursor.isNull(_cursorIndexOfEau)) {
                _tmpEau = null;
              } else {
                _tmpEau = _cursor.getFloat(_cursorIndexOfEau);
              }
              final Float _tmpEro;
              if (_cursor.isNull(_cursorIndexOfEro)) {
                _tmpEro = null;
              } else {
                _tmpEro = _cursor.getFloat(_cursorIndexOfEro);
              }
              final Float _tmpFoss;
              if (_cursor.isNull(_cursorIndexOfFoss)) {
                _tmpFoss = null;
              } else {
                _tmpFoss = _cursor.getFloat(_cursorIndexOfFoss);
              }
              final Float _tmpLess;
              if (_cursor.isNull(_cursorIndexOfLess)) {
                _tmpLess = null;
              } else {
                _tmpLess = _cursor.getFloat(_cursorIndexOfLess);
              }
              final Float _tmpMO_C;
              if (_cursor.isNull(_cursorIndexOfMOC)) {
                _tmpMO_C = null;
              } else {
                _tmpMO_C = _cursor.getFloat(_cursorIndexOfMOC);
              }
              final Float _tmpMO_N;
              if (_cursor.isNull(_cursorIndexOfMON)) {
                _tmpMO_N = null;
              } else {
                _tmpMO_N = _cursor.getFloat(_cursorIndexOfMON);
              }
              final Float _tmpMOT;
              if (_cursor.isNull(_cursorIndexOfMOT)) {
                _tmpMOT = null;
              } else {
                _tmpMOT = _cursor.getFloat(_cursorIndexOfMOT);
              }
              final Float _tmpNit;
              if (_cursor.isNull(_cursorIndexOfNit)) {
                _tmpNit = null;
              } else {
                _tmpNit = _cursor.getFloat(_cursorIndexOfNit);
              }
              final Float _tmpPoll;
              if (_cursor.isNull(_cursorIndexOfPoll)) {
                _tmpPoll = null;
              } else {
                _tmpPoll = _cursor.getFloat(_cursorIndexOfPoll);
              }
              final Float _tmpSali_Na;
              if (_cursor.isNull(_cursorIndexOfSaliNa)) {
                _tmpSali_Na = null;
              } else {
                _tmpSali_Na = _cursor.getFloat(_cursorIndexOfSaliNa);
              }
              final Float _tmpSali_K;
              if (_cursor.isNull(_cursorIndexOfSaliK)) {
                _tmpSali_K = null;
              } else {
                _tmpSali_K = _cursor.getFloat(_cursorIndexOfSaliK);
              }
              final Float _tmpRedox;
              if (_cursor.isNull(_cursorIndexOfRedox)) {
                _tmpRedox = null;
              } else {
                _tmpRedox = _cursor.getFloat(_cursorIndexOfRedox);
              }
              // Constructor arguments follow the column order AB through Redox. All 19 are Float,
              // so swapping two arguments would compile and silently exchange their values.
              _tmpIndicators = new BioIndicators(_tmpAB,_tmpAL,_tmpAir,_tmpBK,_tmpBNS,_tmpBP,_tmpBS,_tmpEau,_tmpEro,_tmpFoss,_tmpLess,_tmpMO_C,_tmpMO_N,_tmpMOT,_tmpNit,_tmpPoll,_tmpSali_Na,_tmpSali_K,_tmpRedox);
            }
            final WikipediaPageInfo _tmpWikipedia;
            // The null rule has three levels. The whole WikipediaPageInfo is null when all eight
            // columns are NULL; otherwise each language part is null when its own four columns are
            // NULL. For example, a row with only en_url set gives a WikipediaPageInfo whose French
            // part is null, and whose English part has url set and its other three fields null.
            if (_cursor.isNull(_cursorIndexOfFrUrl) && _cursor.isNull(_cursorIndexOfFrIntro) && _cursor.isNull(_cursorIndexOfFrImageUrl) && _cursor.isNull(_cursorIndexOfFrPageId) && _cursor.isNull(_cursorIndexOfEnUrl) && _cursor.isNull(_cursorIndexOfEnIntro) && _cursor.isNull(_cursorIndexOfEnImageUrl) && _cursor.isNull(_cursorIndexOfEnPageId)) {
              _tmpWikipedia = null;
            } else {
              final WikipediaInfo _tmpFr;
              if (_cursor.isNull(_cursorIndexOfFrUrl) && _cursor.isNull(_cursorIndexOfFrIntro) && _cursor.isNull(_cursorIndexOfFrImageUrl) && _cursor.isNull(_cursorIndexOfFrPageId)) {
                _tmpFr = null;
              } else {
                final String _tmpUrl;
                if (_cursor.isNull(_cursorIndexOfFrUrl)) {
                  _tmpUrl = null;
                } else {
                  _tmpUrl = _cursor.getString(_cursorIndexOfFrUrl);
                }
                final String _tmpIntro;
                if (_cursor.isNull(_cursorIndexOfFrIntro)) {
                  _tmpIntro = null;
                } else {
                  _tmpIntro = _cursor.getString(_cursorIndexOfFrIntro);
                }
                final String _tmpImageUrl;
                if (_cursor.isNull(_cursorIndexOfFrImageUrl)) {
                  _tmpImageUrl = null;
                } else {
                  _tmpImageUrl = _cursor.getString(_cursorIndexOfFrImageUrl);
                }
                final Integer _tmpPageId;
                if (_cursor.isNull(_cursorIndexOfFrPageId)) {
                  _tmpPageId = null;
                } else {
                  // pageId was bound as a long on write; here it is read into an Integer with
                  // getInt.
                  _tmpPageId = _cursor.getInt(_cursorIndexOfFrPageId);
                }
                _tmpFr = new WikipediaInfo(_tmpUrl,_tmpIntro,_tmpImageUrl,_tmpPageId);
              }
              final WikipediaInfo _tmpEn;
              // The English part uses the same four-column check, independent of the French
              // result.
              if (_cursor.isNull(_cursorIndexOfEnUrl) && _cursor.isNull(_cursorIndexOfEnIntro) && _cursor.isNull(_cursorIndexOfEnImageUrl) && _cursor.isNull(_cursorIndexOfEnPageId)) {
                _tmpEn = null;
              } else {
                final String _tmpUrl_1;
                if (_cursor.isNull(_cursorIndexOfEnUrl)) {
                  _tmpUrl_1 = null;
                } else {
                  _tmpUrl_1 = _cursor.getString(_cursorIndexOfEnUrl);
                }
                final String _tmpIntro_1;
                if (_cursor.isNull(_cursorIndexOfEnIntro)) {
                  _tmpIntro_1 = null;
                } else {
                  _tmpIntro_1 = _cursor.getString(_cursorIndexOfEnIntro);
                }
                final String _tmpImageUrl_1;
                if (_cursor.isNull(_cursorIndexOfEnImageUrl)) {
                  _tmpImageUrl_1 = null;
                } else {
                  _tmpImageUrl_1 = _cursor.getString(_cursorIndexOfEnImageUrl);
                }
                final Integer _tmpPageId_1;
                if (_cursor.isNull(_cursorIndexOfEnPageId)) {
                  _tmpPageId_1 = null;
                } else {
                  _tmpPageId_1 = _cursor.getInt(_cursorIndexOfEnPageId);
                }
                _tmpEn = new WikipediaInfo(_tmpUrl_1,_tmpIntro_1,_tmpImageUrl_1,_tmpPageId_1);
              }
              _tmpWikipedia = new WikipediaPageInfo(_tmpFr,_tmpEn);
            }
            final PlantCommonNames _tmpCommonNames;
            // PlantCommonNames is null only when both JSON columns are NULL. If exactly one is
            // NULL, the object is still built and jsonToList receives a null string for that
            // language, so the list for that language is whatever jsonToList returns for null.
            if (_cursor.isNull(_cursorIndexOfCommonNamesfr) && _cursor.isNull(_cursorIndexOfCommonNamesen)) {
              _tmpCommonNames = null;
            } else {
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfCommonNamesfr)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfCommonNamesfr);
              }
              final List<String> _tmpFr_1 = __converters.jsonToList(_tmp);
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfCommonNamesen)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfCommonNamesen);
              }
              final List<String> _tmpEn_1 = __converters.jsonToList(_tmp_1);
              _tmpCommonNames = new PlantCommonNames(_tmpFr_1,_tmpEn_1);
            }
            // The Plant is built with its no-argument constructor and filled through setters,
            // while the embedded objects above were built through their constructors.
            _result = new Plant();
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _result.setId(_tmpId);
            final String _tmpCommonName;
            if (_cursor.isNull(_cursorIndexOfCommonName)) {
              _tmpCommonName = null;
            } else {
              _tmpCommonName = _cursor.getString(_cursorIndexOfCommonName);
            }
            _result.setCommonName(_tmpCommonName);
            final String _tmpScientificNameWithoutAuthor;
            if (_cursor.isNull(_cursorIndexOfScientificNameWithoutAuthor)) {
              _tmpScientificNameWithoutAuthor = null;
            } else {
              _tmpScientificNameWithoutAuthor = _cursor.getString(_cursorIndexOfScientificNameWithoutAuthor);
            }
            _result.setScientificNameWithoutAuthor(_tmpScientificNameWithoutAuthor);
            final String _tmpScientificNameAuthorship;
            if (_cursor.isNull(_cursorIndexOfScientificNameAuthorship)) {
              _tmpScientificNameAuthorship = null;
            } else {
              _tmpScientificNameAuthorship = _cursor.getString(_cursorIndexOfScientificNameAuthorship);
            }
            _result.setScientificNameAuthorship(_tmpScientificNameAuthorship);
            final String _tmpSubType;
            if (_cursor.isNull(_cursorIndexOfSubType)) {
              _tmpSubType = null;
            } else {
              _tmpSubType = _cursor.getString(_cursorIndexOfSubType);
            }
            _result.setSubType(_tmpSubType);
            final String _tmpSubName;
            if (_cursor.isNull(_cursorIndexOfSubName)) {
              _tmpSubName = null;
            } else {
              _tmpSubName = _cursor.getString(_cursorIndexOfSubName);
            }
            _result.setSubName(_tmpSubName);
            final String _tmpFamily;
            if (_cursor.isNull(_cursorIndexOfFamily)) {
              _tmpFamily = null;
            } else {
              _tmpFamily = _cursor.getString(_cursorIndexOfFamily);
            }
            _result.setFamily(_tmpFamily);
            final String _tmpGenus;
            if (_cursor.isNull(_cursorIndexOfGenus)) {
              _tmpGenus = null;
            } else {
              _tmpGenus = _cursor.getString(_cursorIndexOfGenus);
            }
            _result.setGenus(_tmpGenus);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            _result.setStatus(_tmpStatus);
            final String _tmpRank;
            if (_cursor.isNull(_cursorIndexOfRank)) {
              _tmpRank = null;
            } else {
              _tmpRank = _cursor.getString(_cursorIndexOfRank);
            }
            _result.setRank(_tmpRank);
            final Long _tmpYear;
            if (_cursor.isNull(_cursorIndexOfYear)) {
              _tmpYear = null;
            } else {
              // year is read into a Long with getLong, the same width it was written with.
              _tmpYear = _cursor.getLong(_cursorIndexOfYear);
            }
            _result.setYear(_tmpYear);
            final String _tmpBibliography;
            if (_cursor.isNull(_cursorIndexOfBibliography)) {
              _tmpBibliography = null;
            } else {
              _tmpBibliography = _cursor.getString(_cursorIndexOfBibliography);
            }
            _result.setBibliography(_tmpBibliography);
            final String _tmpObservations;
            if (_cursor.isNull(_cursorIndexOfObservations)) {
              _tmpObservations = null;
            } else {
              _tmpObservations = _cursor.getString(_cursorIndexOfObservations);
            }
            _result.setObservations(_tmpObservations);
            final Long _tmpGenus_trefle_id;
            if (_cursor.isNull(_cursorIndexOfGenusTrefleId)) {
              _tmpGenus_trefle_id = null;
            } else {
              _tmpGenus_trefle_id = _cursor.getLong(_cursorIndexOfGenusTrefleId);
            }
            _result.setGenus_trefle_id(_tmpGenus_trefle_id);
            final Boolean _tmpEdible;
            final Integer _tmp_2;
            // The value is read as an Integer first so that NULL can be told apart from 0 through
            // isNull. getInt alone would turn NULL into 0, and so into false.
            if (_cursor.isNull(_cursorIndexOfEdible)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfEdible);
            }
            if (_tmp_2 == null) {
              _tmpEdible = null;
            } else {
              // Any non-zero integer reads as true: 1 gives true, 0 gives false, and NULL gives a
              // null Boolean, matching the write side.
              _tmpEdible = _tmp_2 != 0;
            }
            _result.setEdible(_tmpEdible);
            final Boolean _tmpVegetable;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfVegetable)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfVegetable);
            }
            if (_tmp_3 == null) {
              _tmpVegetable = null;
            } else {
              _tmpVegetable = _tmp_3 != 0;
            }
            _result.setVegetable(_tmpVegetable);
            final String _tmpImageUrl_2;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl_2 = null;
            } else {
              _tmpImageUrl_2 = _cursor.getString(_cursorIndexOfImageUrl);
            }
            _result.setImageUrl(_tmpImageUrl_2);
            final Boolean _tmpIsIndicator;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfIsIndicator)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsIndicator);
            }
            if (_tmp_4 == null) {
              _tmpIsIndicator = null;
            } else {
              _tmpIsIndicator = _tmp_4 != 0;
            }
            _result.setIndicator(_tmpIsIndicator);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfSynonyms)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfSynonyms);
            }
            // jsonToList is called even when the column is NULL, with a null argument. The
            // synonyms value set on the Plant is whatever it returns in that case.
            final List<String> _tmpSynonyms = __converters.jsonToList(_tmp_5);
            _result.setSynonyms(_tmpSynonyms);
            // The embedded objects built before the Plant are attached last. Each may be null
            // under the all-NULL rules above.
            _result.setIndicators(_tmpIndicators);
            _result.setWikipedia(_tmpWikipedia);
            _result.setCommonNames(_tmpCommonNames);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Both the cursor and the statement are released here, because this statement serves a
          // single execution, unlike the LiveData queries that keep theirs.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Same full-row mapping as getPlant, but selecting by id instead of scientific name. It returns
  // the Plant or null; a null plantId also yields null, since '= NULL' never matches.
  @Override
  public Object getPlantById(final String plantId, final Continuation<? super Plant> continuation) {
    // Exact match on id; at most one row is read.
    final String _sql = "SELECT * FROM indicator_plants WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (plantId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, plantId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Plant>() {
      @Override
      public Plant call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCommonName = CursorUtil.getColumnIndexOrThrow(_cursor, "commonName");
          final int _cursorIndexOfScientificNameWithoutAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "scientificNameWithoutAuthor");
          final int _cursorIndexOfScientificNameAuthorship = CursorUtil.getColumnIndexOrThrow(_cursor, "scientificNameAuthorship");
          final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
          final int _cursorIndexOfSubName = CursorUtil.getColumnIndexOrThrow(_cursor, "subName");
          final int _cursorIndexOfFamily = CursorUtil.getColumnIndexOrThrow(_cursor, "family");
          final int _cursorIndexOfGenus = CursorUtil.getColumnIndexOrThrow(_cursor, "genus");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfBibliography = CursorUtil.getColumnIndexOrThrow(_cursor, "bibliography");
          final int _cursorIndexOfObservations = CursorUtil.getColumnIndexOrThrow(_cursor, "observations");
          final int _cursorIndexOfGenusTrefleId = CursorUtil.getColumnIndexOrThrow(_cursor, "genus_trefle_id");
          final int _cursorIndexOfEdible = CursorUtil.getColumnIndexOrThrow(_cursor, "edible");
          final int _cursorIndexOfVegetable = CursorUtil.getColumnIndexOrThrow(_cursor, "vegetable");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfIsIndicator = CursorUtil.getColumnIndexOrThrow(_cursor, "isIndicator");
          final int _cursorIndexOfSynonyms = CursorUtil.getColumnIndexOrThrow(_cursor, "synonyms");
          final int _cursorIndexOfAB = CursorUtil.getColumnIndexOrThrow(_cursor, "AB");
          final int _cursorIndexOfAL = CursorUtil.getColumnIndexOrThrow(_cursor, "AL");
          final int _cursorIndexOfAir = CursorUtil.getColumnIndexOrThrow(_cursor, "Air");
          final int _cursorIndexOfBK = CursorUtil.getColumnIndexOrThrow(_cursor, "BK");
          final int _cursorIndexOfBNS = CursorUtil.getColumnIndexOrThrow(_cursor, "BNS");
          final int _cursorIndexOfBP = CursorUtil.getColumnIndexOrThrow(_cursor, "BP");
          final int _cursorIndexOfBS = CursorUtil.getColumnIndexOrThrow(_cursor, "BS");
          final int _cursorIndexOfEau = CursorUtil.getColumnIndexOrThrow(_cursor, "Eau");
          final int _cursorIndexOfEro = CursorUtil.getColumnIndexOrThrow(_cursor, "Ero");
          final int _cursorIndexOfFoss = CursorUtil.getColumnIndexOrThrow(_cursor, "Foss");
          final int _cursorIndexOfLess = CursorUtil.getColumnIndexOrThrow(_cursor, "Less");
          final int _cursorIndexOfMOC = CursorUtil.getColumnIndexOrThrow(_cursor, "MO_C");
          final int _cursorIndexOfMON = CursorUtil.getColumnIndexOrThrow(_cursor, "MO_N");
          final int _cursorIndexOfMOT = CursorUtil.getColumnIndexOrThrow(_cursor, "MOT");
          final int _cursorIndexOfNit = CursorUtil.getColumnIndexOrThrow(_cursor, "Nit");
          final int _cursorIndexOfPoll = CursorUtil.getColumnIndexOrThrow(_cursor, "Poll");
          final int _cursorIndexOfSaliNa = CursorUtil.getColumnIndexOrThrow(_cursor, "Sali_Na");
          final int _cursorIndexOfSaliK = CursorUtil.getColumnIndexOrThrow(_cursor, "Sali_K");
          final int _cursorIndexOfRedox = CursorUtil.getColumnIndexOrThrow(_cursor, "Redox");
          final int _cursorIndexOfFrUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fr_url");
          final int _cursorIndexOfFrIntro = CursorUtil.getColumnIndexOrThrow(_cursor, "fr_intro");
          final int _cursorIndexOfFrImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fr_imageUrl");
          final int _cursorIndexOfFrPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "fr_pageId");
          final int _cursorIndexOfEnUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "en_url");
          final int _cursorIndexOfEnIntro = CursorUtil.getColumnIndexOrThrow(_cursor, "en_intro");
          final int _cursorIndexOfEnImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "en_imageUrl");
          final int _cursorIndexOfEnPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "en_pageId");
          final int _cursorIndexOfCommonNamesfr = CursorUtil.getColumnIndexOrThrow(_cursor, "commonNamesfr");
          final int _cursorIndexOfCommonNamesen = CursorUtil.getColumnIndexOrThrow(_cursor, "commonNamesen");
          final Plant _result;
          // As in getPlant, only the first row is mapped, and an empty cursor yields null.
          if(_cursor.moveToFirst()) {
            final BioIndicators _tmpIndicators;
            // Same 19-column all-NULL check as in getPlant: the indicators object is null unless
            // some indicator column holds a value.
            if (_cursor.isNull(_cursorIndexOfAB) && _cursor.isNull(_cursorIndexOfAL) && _cursor.isNull(_cursorIndexOfAir) && _cursor.isNull(_cursorIndexOfBK) && _cursor.isNull(_cursorIndexOfBNS) && _cursor.isNull(_cursorIndexOfBP) && _cursor.isNull(_cursorIndexOfBS) && _cursor.isNull(_cursorIndexOfEau) && _cursor.isNull(_cursorIndexOfEro) && _cursor.isNull(_cursorIndexOfFoss) && _cursor.isNull(_cursorIndexOfLess) && _cursor.isNull(_cursorIndexOfMOC) && _cursor.isNull(_cursorIndexOfMON) && _cursor.isNull(_cursorIndexOfMOT) && _cursor.isNull(_cursorIndexOfNit) && _cursor.isNull(_cursorIndexOfPoll) && _cursor.isNull(_cursorIndexOfSaliNa) && _cursor.isNull(_cursorIndexOfSaliK) && _cursor.isNull(_cursorIndexOfRedox)) {
              _tmpIndicators = null;
            } else {
              final Float _tmpAB;
              if (_cursor.isNull(_cursorIndexOfAB)) {
                _tmpAB = null;
              } else {
                _tmpAB = _cursor.getFloat(_cursorIndexOfAB);
              }
              final Float _tmpAL;
              if (_cursor.isNull(_cursorIndexOfAL)) {
                _tmpAL = null;
              } else {
                _tmpAL = _cursor.getFloat(_cursorIndexOfAL);
              }
              final Float _tmpAir;
              if (_cursor.isNull(_cursorIndexOfAir)) {
                _tmpAir = null;
              } else {
                _tmpAir = _cursor.getFloat(_cursorIndexOfAir);
              }
              final Float _tmpBK;
              if (_cursor.isNull(_cursorIndexOfBK)) {
                _tmpBK = null;
              } else {
                _tmpBK = _cursor.getFloat(_cursorIndexOfBK);
              }
              final Float _tmpBNS;
              if (_cursor.isNull(_cursorIndexOfBNS)) {
                _tmpBNS = null;
              } else {
                _tmpBNS = _cursor.getFloat(_cursorIndexOfBNS);
              }
              final Float _tmpBP;
              if (_cursor.isNull(_cursorIndexOfBP)) {
                _tmpBP = null;
              } else {
                _tmpBP = _cursor.getFloat(_cursorIndexOfBP);
              }
              final Float _tmpBS;
              if (_cursor.isNull(_cursorIndexOfBS)) {
                _tmpBS = null;
              } else {
                _tmpBS = _cursor.getFloat(_cursorIndexOfBS);
              }
              final Float _tmpEau;
              if (_cursor.isNull(_cursorIndexOfEau)) {
                _tmpEau = null;
              } else {
                _tmpEau = _cursor.getFloat(_cursorIndexOfEau);
              }
              final Float _tmpEro;
              if (_cursor.isNull(_cursorIndexOfEro)) {
                _tmpEro = null;
              } else {
                _tmpEro = _cursor.getFloat(_cursorIndexOfEro);
              }
              final Float _tmpFoss;
              if (_cursor.isNull(_cursorIndexOfFoss)) {
                _tmpFoss = null;
              } else {
                _tmpFoss = _cursor.getFloat(_cursorIndexOfFoss);
              }
              final Float _tmpLess;
              if (_cursor.isNull(_cursorIndexOfLess)) {
                _tmpLess = null;
              } else {
                _tmpLess = _cursor.getFloat(_cursorIndexOfLess);
              }
              final Float _tmpMO_C;
              if (_cursor.isNull(_cursorIndexOfMOC)) {
                _tmpMO_C = null;
              } else {
                _tmpMO_C = _cursor.getFloat(_cursorIndexOfMOC);
              }
              final Float _tmpMO_N;
              if (_cursor.isNull(_cursorIndexOfMON)) {
                _tmpMO_N = null;
              } else {
                _tmpMO_N = _cursor.getFloat(_cursorIndexOfMON);
              }
              final Float _tmpMOT;
              if (_cursor.isNull(_cursorIndexOfMOT)) {
                _tmpMOT = null;
              } else {
                _tmpMOT = _cursor.getFloat(_cursorIndexOfMOT);
              }
              final Float _tmpNit;
              if (_cursor.isNull(_cursorIndexOfNit)) {
                _tmpNit = null;
              } else {
                _tmpNit = _cursor.getFloat(_cursorIndexOfNit);
              }
              final Float _tmpPoll;
              if (_cursor.isNull(_cursorIndexOfPoll)) {
                _tmpPoll = null;
              } else {
                _tmpPoll = _cursor.getFloat(_cursorIndexOfPoll);
              }
              final Float _tmpSali_Na;
              if (_cursor.isNull(_cursorIndexOfSaliNa)) {
                _tmpSali_Na = null;
              } else {
                _tmpSali_Na = _cursor.getFloat(_cursorIndexOfSaliNa);
              }
              final Float _tmpSali_K;
              if (_cursor.isNull(_cursorIndexOfSaliK)) {
                _tmpSali_K = null;
              } else {
                _tmpSali_K = _cursor.getFloat(_cursorIndexOfSaliK);
              }
              final Float _tmpRedox;
              if (_cursor.isNull(_cursorIndexOfRedox)) {
                _tmpRedox = null;
              } else {
                _tmpRedox = _cursor.getFloat(_cursorIndexOfRedox);
              }
              _tmpIndicators = new BioIndicators(_tmpAB,_tmpAL,_tmpAir,_tmpBK,_tmpBNS,_tmpBP,_tmpBS,_tmpEau,_tmpEro,_tmpFoss,_tmpLess,_tmpMO_C,_tmpMO_N,_tmpMOT,_tmpNit,_tmpPoll,_tmpSali_Na,_tmpSali_K,_tmpRedox);
            }
            final WikipediaPageInfo _tmpWikipedia;
            // The page info is rebuilt with the same eight-column, then four-column, null rule as
            // in getPlant.
            if (_cursor.isNull(_cursorIndexOfFrUrl) && _cursor.isNull(_cursorIndexOfFrIntro) && _cursor.isNull(_cursorIndexOfFrImageUrl) && _cursor.isNull(_cursorIndexOfFrPageId) && _cursor.isNull(_cursorIndexOfEnUrl) && _cursor.isNull(_cursorIndexOfEnIntro) && _cursor.isNull(_cursorIndexOfEnImageUrl) && _cursor.isNull(_cursorIndexOfEnPageId)) {
              _tmpWikipedia = null;
            } else {
              final WikipediaInfo _tmpFr;
              if (_cursor.isNull(_cursorIndexOfFrUrl) && _cursor.isNull(_cursorIndexOfFrIntro) && _cursor.isNull(_cursorIndexOfFrImageUrl) && _cursor.isNull(_cursorIndexOfFrPageId)) {
                _tmpFr = null;
              } else {
                final String _tmpUrl;
                if (_cursor.isNull(_cursorIndexOfFrUrl)) {
                  _tmpUrl = null;
                } else {
                  _tmpUrl = _cursor.getString(_cursorIndexOfFrUrl);
                }
                final String _tmpIntro;
                if (_cursor.isNull(_cursorIndexOfFrIntro)) {
                  _tmpIntro = null;
                } else {
                  _tmpIntro = _cursor.getString(_cursorIndexOfFrIntro);
                }
                final String _tmpImageUrl;
                if (_cursor.isNull(_cursorIndexOfFrImageUrl)) {
                  _tmpImageUrl = null;
                } else {
                  _tmpImageUrl = _cursor.getString(_cursorIndexOfFrImageUrl);
                }
                final Integer _tmpPageId;
                if (_cursor.isNull(_cursorIndexOfFrPageId)) {
                  _tmpPageId = null;
                } else {
                  _tmpPageId = _cursor.getInt(_cursorIndexOfFrPageId);
                }
                _tmpFr = new WikipediaInfo(_tmpUrl,_tmpIntro,_tmpImageUrl,_tmpPageId);
              }
              final WikipediaInfo _tmpEn;
              if (_cursor.isNull(_cursorIndexOfEnUrl) && _cursor.isNull(_cursorIndexOfEnIntro) && _cursor.isNull(_cursorIndexOfEnImageUrl) && _cursor.isNull(_cursorIndexOfEnPageId)) {
                _tmpEn = null;
              } else {
                final String _tmpUrl_1;
                if (_cursor.isNull(_cursorIndexOfEnUrl)) {
                  _tmpUrl_1 = null;
                } else {
                  _tmpUrl_1 = _cursor.getString(_cursorIndexOfEnUrl);
                }
                final String _tmpIntro_1;
                if (_cursor.isNull(_cursorIndexOfEnIntro)) {
                  _tmpIntro_1 = null;
                } else {
                  _tmpIntro_1 = _cursor.getString(_cursorIndexOfEnIntro);
                }
                final String _tmpImageUrl_1;
                if (_cursor.isNull(_cursorIndexOfEnImageUrl)) {
                  _tmpImageUrl_1 = null;
                } else {
                  _tmpImageUrl_1 = _cursor.getString(_cursorIndexOfEnImageUrl);
                }
                final Integer _tmpPageId_1;
                if (_cursor.isNull(_cursorIndexOfEnPageId)) {
                  _tmpPageId_1 = null;
                } else {
                  _tmpPageId_1 = _cursor.getInt(_cursorIndexOfEnPageId);
                }
                _tmpEn = new WikipediaInfo(_tmpUrl_1,_tmpIntro_1,_tmpImageUrl_1,_tmpPageId_1);
              }
              _tmpWikipedia = new WikipediaPageInfo(_tmpFr,_tmpEn);
            }
            final PlantCommonNames _tmpCommonNames;
            // Common names are rebuilt under the same rule as in getPlant: null only when both
            // language columns are NULL.
            if (_cursor.isNull(_cursorIndexOfCommonNamesfr) && _cursor.isNull(_cursorIndexOfCommonNamesen)) {
              _tmpCommonNames = null;
            } else {
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfCommonNamesfr)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfCommonNamesfr);
              }
              final List<String> _tmpFr_1 = __converters.jsonToList(_tmp);
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfCommonNamesen)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfCommonNamesen);
              }
              final List<String> _tmpEn_1 = __converters.jsonToList(_tmp_1);
              _tmpCommonNames = new PlantCommonNames(_tmpFr_1,_tmpEn_1);
            }
            _result = new Plant();
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _result.setId(_tmpId);
            final String _tmpCommonName;
            if (_cursor.isNull(_cursorIndexOfCommonName)) {
              _tmpCommonName = null;
            } else {
              _tmpCommonName = _cursor.getString(_cursorIndexOfCommonName);
            }
            _result.setCommonName(_tmpCommonName);
            final String _tmpScientificNameWithoutAuthor;
            if (_cursor.isNull(_cursorIndexOfScientificNameWithoutAuthor)) {
              _tmpScientificNameWithoutAuthor = null;
            } else {
              _tmpScientificNameWithoutAuthor = _cursor.getString(_cursorIndexOfScientificNameWithoutAuthor);
            }
            _result.setScientificNameWithoutAuthor(_tmpScientificNameWithoutAuthor);
            final String _tmpScientificNameAuthorship;
            if (_cursor.isNull(_cursorIndexOfScientificNameAuthorship)) {
              _tmpScientificNameAuthorship = null;
            } else {
              _tmpScientificNameAuthorship = _cursor.getString(_cursorIndexOfScientificNameAuthorship);
            }
            _result.setScientificNameAuthorship(_tmpScientificNameAuthorship);
            final String _tmpSubType;
            if (_cursor.isNull(_cursorIndexOfSubType)) {
              _tmpSubType = null;
            } else {
              _tmpSubType = _cursor.getString(_cursorIndexOfSubType);
            }
            _result.setSubType(_tmpSubType);
            final String _tmpSubName;
            if (_cursor.isNull(_cursorIndexOfSubName)) {
              _tmpSubName = null;
            } else {
              _tmpSubName = _cursor.getString(_cursorIndexOfSubName);
            }
            _result.setSubName(_tmpSubName);
            final String _tmpFamily;
            if (_cursor.isNull(_cursorIndexOfFamily)) {
              _tmpFamily = null;
            } else {
              _tmpFamily = _cursor.getString(_cursorIndexOfFamily);
            }
            _result.setFamily(_tmpFamily);
            final String _tmpGenus;
            if (_cursor.isNull(_cursorIndexOfGenus)) {
              _tmpGenus = null;
            } else {
              _tmpGenus = _cursor.getString(_cursorIndexOfGenus);
            }
            _result.setGenus(_tmpGenus);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            _result.setStatus(_tmpStatus);
            final String _tmpRank;
            if (_cursor.isNull(_cursorIndexOfRank)) {
              _tmpRank = null;
            } else {
              _tmpRank = _cursor.getString(_cursorIndexOfRank);
            }
            _result.setRank(_tmpRank);
            final Long _tmpYear;
            if (_cursor.isNull(_cursorIndexOfYear)) {
              _tmpYear = null;
            } else {
              _tmpYear = _cursor.getLong(_cursorIndexOfYear);
            }
            _result.setYear(_tmpYear);
            final String _tmpBibliography;
            if (_cursor.isNull(_cursorIndexOfBibliography)) {
              _tmpBibliography = null;
            } else {
              _tmpBibliography = _cursor.getString(_cursorIndexOfBibliography);
            }
            _result.setBibliography(_tmpBibliography);
            final String _tmpObservations;
            if (_cursor.isNull(_cursorIndexOfObservations)) {
              _tmpObservations = null;
            } else {
              _tmpObservations = _cursor.getString(_cursorIndexOfObservations);
            }
            _result.setObservations(_tmpObservations);
            final Long _tmpGenus_trefle_id;
            if (_cursor.isNull(_cursorIndexOfGenusTrefleId)) {
              _tmpGenus_trefle_id = null;
            } else {
              _tmpGenus_trefle_id = _cursor.getLong(_cursorIndexOfGenusTrefleId);
            }
            _result.setGenus_trefle_id(_tmpGenus_trefle_id);
            final Boolean _tmpEdible;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfEdible)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfEdible);
            }
            if (_tmp_2 == null) {
              _tmpEdible = null;
            } else {
              _tmpEdible = _tmp_2 != 0;
            }
            _result.setEdible(_tmpEdible);
            final Boolean _tmpVegetable;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfVegetable)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfVegetable);
            }
            if (_tmp_3 == null) {
              _tmpVegetable = null;
            } else {
              _tmpVegetable = _tmp_3 != 0;
            }
            _result.setVegetable(_tmpVegetable);
            final String _tmpImageUrl_2;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl_2 = null;
            } else {
              _tmpImageUrl_2 = _cursor.getString(_cursorIndexOfImageUrl);
            }
            _result.setImageUrl(_tmpImageUrl_2);
            final Boolean _tmpIsIndicator;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfIsIndicator)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsIndicator);
            }
            if (_tmp_4 == null) {
              _tmpIsIndicator = null;
            } else {
              _tmpIsIndicator = _tmp_4 != 0;
            }
            _result.setIndicator(_tmpIsIndicator);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfSynonyms)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfSynonyms);
            }
            final List<String> _tmpSynonyms = __converters.jsonToList(_tmp_5);
            _result.setSynonyms(_tmpSynonyms);
            _result.setIndicators(_tmpIndicators);
            _result.setWikipedia(_tmpWikipedia);
            _result.setCommonNames(_tmpCommonNames);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Suspend lookup of at most limit images for one plant, in whatever order SQLite returns them.
  // There is no ORDER BY, so two calls with a small limit are not guaranteed to return the same
  // subset.
  @Override
  public Object getPlantImages(final String plantId, final int limit,
      final Continuation<? super List<PlantImage>> continuation) {
    // The limit is a bound parameter. SQLite treats zero as no rows and a negative LIMIT as no
    // limit, so limit 0 returns an empty list and limit -1 returns every image of the plant.
    final String _sql = "SELECT * FROM plant_images WHERE plantId = ? LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null plantId binds NULL and matches no row, which gives an empty list.
    if (plantId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, plantId);
    }
    _argIndex = 2;
    // The int limit widens to a long for binding; no range check is applied here.
    _statement.bindLong(_argIndex, limit);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PlantImage>>() {
      @Override
      public List<PlantImage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPlantId = CursorUtil.getColumnIndexOrThrow(_cursor, "plantId");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfCopyright = CursorUtil.getColumnIndexOrThrow(_cursor, "copyright");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTrefleId = CursorUtil.getColumnIndexOrThrow(_cursor, "trefle_id");
          // The result list is pre-sized to the cursor's row count. No matches give an empty list,
          // never null.
          final List<PlantImage> _result = new ArrayList<PlantImage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PlantImage _item;
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              // id and trefle_id are read into nullable Integers only after an isNull check, so
              // SQL NULL stays null instead of becoming the 0 that getInt returns for NULL.
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final String _tmpPlantId;
            if (_cursor.isNull(_cursorIndexOfPlantId)) {
              _tmpPlantId = null;
            } else {
              _tmpPlantId = _cursor.getString(_cursorIndexOfPlantId);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpCopyright;
            if (_cursor.isNull(_cursorIndexOfCopyright)) {
              _tmpCopyright = null;
            } else {
              _tmpCopyright = _cursor.getString(_cursorIndexOfCopyright);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final Integer _tmpTrefle_id;
            if (_cursor.isNull(_cursorIndexOfTrefleId)) {
              _tmpTrefle_id = null;
            } else {
              _tmpTrefle_id = _cursor.getInt(_cursorIndexOfTrefleId);
            }
            _item = new PlantImage(_tmpId,_tmpPlantId,_tmpUrl,_tmpCopyright,_tmpType,_tmpTrefle_id);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Overload without a limit: returns every image row whose plantId equals the argument, in no
  // fixed order. The list is empty when nothing matches or when plantId is null.
  @Override
  public Object getPlantImages(final String plantId,
      final Continuation<? super List<PlantImage>> continuation) {
    final String _sql = "SELECT * FROM plant_images WHERE plantId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (plantId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, plantId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PlantImage>>() {
      @Override
      public List<PlantImage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPlantId = CursorUtil.getColumnIndexOrThrow(_cursor, "plantId");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfCopyright = CursorUtil.getColumnIndexOrThrow(_cursor, "copyright");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTrefleId = CursorUtil.getColumnIndexOrThrow(_cursor, "trefle_id");
          final List<PlantImage> _result = new ArrayList<PlantImage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PlantImage _item;
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final String _tmpPlantId;
            if (_cursor.isNull(_cursorIndexOfPlantId)) {
              _tmpPlantId = null;
            } else {
              _tmpPlantId = _cursor.getString(_cursorIndexOfPlantId);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpCopyright;
            if (_cursor.isNull(_cursorIndexOfCopyright)) {
              _tmpCopyright = null;
            } else {
              _tmpCopyright = _cursor.getString(_cursorIndexOfCopyright);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final Integer _tmpTrefle_id;
            if (_cursor.isNull(_cursorIndexOfTrefleId)) {
              _tmpTrefle_id = null;
            } else {
              _tmpTrefle_id = _cursor.getInt(_cursorIndexOfTrefleId);
            }
            _item = new PlantImage(_tmpId,_tmpPlantId,_tmpUrl,_tmpCopyright,_tmpType,_tmpTrefle_id);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Suspend lookup of all source rows linked to plantId, in no fixed order. An unknown or null
  // plantId yields an empty list.
  @Override
  public Object getPlantSources(final String plantId,
      final Continuation<? super List<PlantSource>> continuation) {
    final String _sql = "SELECT * FROM plant_sources WHERE plantId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (plantId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, plantId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PlantSource>>() {
      @Override
      public List<PlantSource> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // pid and id are different columns, an integer and a text value. Each is looked up by
          // name and mapped to its own constructor argument.
          final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
          final int _cursorIndexOfPlantId = CursorUtil.getColumnIndexOrThrow(_cursor, "plantId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
          final int _cursorIndexOfCitation = CursorUtil.getColumnIndexOrThrow(_cursor, "citation");
          final List<PlantSource> _result = new ArrayList<PlantSource>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PlantSource _item;
            final Integer _tmpPid;
            if (_cursor.isNull(_cursorIndexOfPid)) {
              _tmpPid = null;
            } else {
              _tmpPid = _cursor.getInt(_cursorIndexOfPid);
            }
            final String _tmpPlantId;
            if (_cursor.isNull(_cursorIndexOfPlantId)) {
              _tmpPlantId = null;
            } else {
              _tmpPlantId = _cursor.getString(_cursorIndexOfPlantId);
            }
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpLast_update;
            if (_cursor.isNull(_cursorIndexOfLastUpdate)) {
              _tmpLast_update = null;
            } else {
              _tmpLast_update = _cursor.getString(_cursorIndexOfLastUpdate);
            }
            final String _tmpCitation;
            if (_cursor.isNull(_cursorIndexOfCitation)) {
              _tmpCitation = null;
            } else {
              _tmpCitation = _cursor.getString(_cursorIndexOfCitation);
            }
            // Arguments follow the order pid, plantId, id, name, url, last_update, citation.
            // Several are Strings, so a reorder here would still compile but mix up fields.
            _item = new PlantSource(_tmpPid,_tmpPlantId,_tmpId,_tmpName,_tmpUrl,_tmpLast_update,_tmpCitation);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Reports the type converter classes this DAO expects the database builder to supply. The list
  // is empty because __converters is created directly in this class rather than passed in.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
