/*
 * Reads and writes the question-bank tables in SQLite for one question set, called tiku, at a
 * time. Question rows live in tb_subject, saved answers in tb_lx, kept questions in tb_collection,
 * the wrong-question list in tb_ctj, exam results in tb_ks and each exam's per-question rows in
 * tb_ks_item. Most methods build SQL text and run it through the inherited executeReader. They map
 * each cursor row into an entity or a map keyed c1, c2 and so on, then close the cursor and call
 * closeDB. The question queries share one column list plus two correlated subqueries: one adds the
 * user's saved answer (xz) and one adds a collected flag.
 */
package com.selvirel.fabian.ui.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.selvirel.fabian.ui.entity.Collection;
import com.selvirel.fabian.ui.entity.Ctj;
import com.selvirel.fabian.ui.entity.Ks;
import com.selvirel.fabian.ui.entity.KsItem;
import com.selvirel.fabian.ui.entity.Lx;
import com.selvirel.fabian.ui.entity.Subject;
import com.selvirel.fabian.ui.entity.SubjectFx;
import com.selvirel.fabian.ui.entity.SubjectSort;
import com.selvirel.fabian.ui.entity.SubjectZx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every method here builds on members inherited from DBManager: executeReader, executeSql, save,
 * update, del and closeDB.
 */
public class SubjectService extends DBManager {
	/**
	 * 获取试题
	 */
	public List<Subject> getSubject(String tiku, String sortId, int type) {
		// Delegates with ignoreLx false. The answer saved in tb_lx therefore lands in xz, and no
		// tb_ctj filter is added.
		return getSubject(tiku, sortId, type, false);
	}

	/**
	 * 获取收藏试题
	 */
	public List<Subject> getSubjectByCollection(String tiku) {
        List<Subject> list = new ArrayList<Subject>();
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT ");
        sql.append("BaseID, TikuID, SortID, DriveType, Taxi, PCA, tm,");
        sql.append(" tp, da, tx, EasyRank, SpecialID, fx, know, tpb,");
        sql.append(" themeId, ErrRate, tags");
        // xz takes userDa from the tb_lx row with the same BaseID, or null if the question has no
        // saved answer. As a scalar subquery it yields only the first matching row.
        sql.append(", (SELECT userDa FROM tb_lx WHERE BaseID = tb_subject.BaseID) AS xz");
        sql.append(", (SELECT BaseID FROM tb_collection WHERE BaseID = tb_subject.BaseID) AS collection");
        // Keeps only questions whose BaseID appears in tb_collection under this tiku. The single ?
        // is bound to tiku below, and the TikuID column of tb_subject itself is not checked.
        sql.append(" FROM tb_subject WHERE BaseID IN (SELECT BaseID FROM tb_collection WHERE TikuID = ?)");
        Cursor cursor = executeReader(sql.toString(), tiku);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Subject entity = new Subject();
                // Columns are looked up by name through getColumnIndex. Any rename of a selected
                // column or alias must be matched in these reads, or the lookup no longer finds
                // the column.
                entity.setBaseID(cursor.getString(cursor.getColumnIndex("BaseID")));
                entity.setTikuID(cursor.getString(cursor.getColumnIndex("TikuID")));
                entity.setSortID(cursor.getString(cursor.getColumnIndex("SortID")));
                entity.setDriveType(cursor.getString(cursor.getColumnIndex("DriveType")));
                entity.setTaxi(cursor.getString(cursor.getColumnIndex("Taxi")));
                entity.setTm(cursor.getString(cursor.getColumnIndex("tm")));
                entity.setTp(cursor.getString(cursor.getColumnIndex("tp")));
                entity.setDa(cursor.getString(cursor.getColumnIndex("da")));
                entity.setTx(cursor.getString(cursor.getColumnIndex("tx")));
                entity.setEasyRank(cursor.getInt(cursor.getColumnIndex("EasyRank")));
                entity.setSpecialId(cursor.getString(cursor.getColumnIndex("SpecialID")));
                entity.setFx(cursor.getString(cursor.getColumnIndex("fx")));
                entity.setKnow(cursor.getString(cursor.getColumnIndex("know")));
                entity.setTpb(cursor.getString(cursor.getColumnIndex("tpb")));
                entity.setThemeID(cursor.getString(cursor.getColumnIndex("themeId")));
                entity.setErrRate(cursor.getString(cursor.getColumnIndex("ErrRate")));
                entity.setTags(cursor.getString(cursor.getColumnIndex("tags")));
                entity.setXz(cursor.getString(cursor.getColumnIndex("xz")));

                // Every returned row already matched tb_collection, so this subquery finds a
                // BaseID. The flag is therefore true whenever that BaseID is non-empty.
                String cp = cursor.getString(cursor.getColumnIndex("collection"));
                entity.setCollection((cp != null && !"".equals(cp)));

                list.add(entity);
            }
            cursor.close();
        }
        // Runs even when executeReader returned null, in which case the caller simply gets an
        // empty list.
        closeDB();

        return list;
    }

	/**
	 * 获取试题
	 *
	 * SQL：
	 * 1.sortid表示只限制科目
	 * 2.type=1:默认，type=2:未练，type=3:错题，type=4:已练，type=5:收藏，type=6:随机，type=7:必考
	 *
	 */
	public List<Subject> getSubject(String tiku, String sortId, int type, boolean ignoreLx) {
		List<Subject> list = new ArrayList<Subject>();

        StringBuilder sql = new StringBuilder();
        sql.append("SELECT ");
        sql.append("BaseID, TikuID, SortID, DriveType, Taxi, PCA, tm,");
        sql.append(" tp, da, tx, EasyRank, SpecialID, fx, know, tpb,");
        sql.append(" themeId, ErrRate, tags");
        sql.append(", (SELECT userDa FROM tb_lx WHERE BaseID = tb_subject.BaseID) AS xz");
        sql.append(", (SELECT BaseID FROM tb_collection WHERE BaseID = tb_subject.BaseID) AS collection");
        // Only this TikuID check uses a bound parameter. Every later filter is spliced into the
        // SQL text, so its values must already read as valid SQL where they are inserted.
        sql.append(" FROM tb_subject WHERE TikuID = ?");
        // sortId is appended without quotes and compared as written; for example, sortId 3 adds
        // AND SortID = 3. A null or empty sortId skips the filter.
        if(sortId != null && !"".equals(sortId)){
        	sql.append(" AND SortID = " + sortId);
        }
        // Filters are added in a fixed order: the sort, then the tb_ctj list, then the type case.
        // This keeps the ORDER BY added for type 6 at the very end of the statement, where SQL
        // requires it.
        if(ignoreLx){
            //仅错题集
            sql.append(" AND BaseID IN (SELECT BaseID FROM tb_ctj WHERE TikuID = '"
                    + tiku + "')");
        }

        // Types 1 and 5, and any value not listed, add no filter, so they return the whole set
        // narrowed only by sortId and ignoreLx. The collected flag is still filled for each row.
        switch(type){
        case 2:
        	//未练
        	sql.append(" AND BaseID NOT IN (SELECT BaseID FROM tb_lx WHERE TikuID = '" + tiku + "')");
        	break;
        // A wrong answer is a tb_lx row whose BaseDa differs from its UserDa. Rows where either
        // value is NULL fail the <> test and are not included.
        case 3:
        	//错题
        	sql.append(" AND BaseID IN (SELECT BaseID FROM tb_lx WHERE TikuID = '" + tiku +"' AND BaseDa <> UserDa)");
        	break;
        case 4:
        	//已练
        	sql.append(" AND BaseID IN (SELECT BaseID FROM tb_lx WHERE TikuID = '" + tiku + "')");
        	break;
        // Type 6 keeps every row and only shuffles the order with SQLite's random(), so each call
        // returns a different order.
        case 6:
        	//随机
        	sql.append(" ORDER BY random() ");
        	break;
        // Type 7 keeps only rows whose EasyRank is exactly 5.
        case 7:
        	//必考
        	sql.append(" AND EasyRank = 5");
        	break;
        case 5:
        	//收藏
        	break;
        }

		// One bound value fills the one ? in the text. The tiku values inside the subqueries were
		// already spliced in as quoted text.
		Cursor cursor = executeReader(sql.toString(), tiku);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				Subject entity = new Subject();
				entity.setBaseID(cursor.getString(cursor.getColumnIndex("BaseID")));
				entity.setTikuID(cursor.getString(cursor.getColumnIndex("TikuID")));
				entity.setSortID(cursor.getString(cursor.getColumnIndex("SortID")));
				entity.setDriveType(cursor.getString(cursor.getColumnIndex("DriveType")));
				entity.setTaxi(cursor.getString(cursor.getColumnIndex("Taxi")));
				entity.setTm(cursor.getString(cursor.getColumnIndex("tm")));
				entity.setTp(cursor.getString(cursor.getColumnIndex("tp")));
				entity.setDa(cursor.getString(cursor.getColumnIndex("da")));
				entity.setTx(cursor.getString(cursor.getColumnIndex("tx")));
				entity.setEasyRank(cursor.getInt(cursor.getColumnIndex("EasyRank")));
				entity.setSpecialId(cursor.getString(cursor.getColumnIndex("SpecialID")));
				entity.setFx(cursor.getString(cursor.getColumnIndex("fx")));
				entity.setKnow(cursor.getString(cursor.getColumnIndex("know")));
				entity.setTpb(cursor.getString(cursor.getColumnIndex("tpb")));
				entity.setThemeID(cursor.getString(cursor.getColumnIndex("themeId")));
				entity.setErrRate(cursor.getString(cursor.getColumnIndex("ErrRate")));
				entity.setTags(cursor.getString(cursor.getColumnIndex("tags")));
				// With ignoreLx set, the saved answer is replaced by an empty string, so xz never
				// carries an earlier choice for questions drawn from the tb_ctj list.
				if(ignoreLx){
                    entity.setXz("");
				}else{
                    entity.setXz(cursor.getString(cursor.getColumnIndex("xz")));
				}

                // The subquery gives the matching tb_collection BaseID, or null when there is
                // none. A null or empty result means the question is not collected.
                String cp = cursor.getString(cursor.getColumnIndex("collection"));
                entity.setCollection((cp != null && !"".equals(cp)));

				list.add(entity);
			}
			cursor.close();
		}
		closeDB();

		return list;
	}

	/**
	 * 获取试题2
	 *
	 */
    public List<Subject> getSubjectBySpecial(String tiku, String specialID) {
        List<Subject> list = new ArrayList<Subject>();

        StringBuilder sql = new StringBuilder();
        sql.append("SELECT ");
        sql.append("BaseID, TikuID, SortID, DriveType, Taxi, PCA, tm,");
        sql.append(" tp, da, tx, EasyRank, SpecialID, fx, know, tpb,");
        sql.append(" themeId, ErrRate, tags");
        sql.append(", (SELECT userDa FROM tb_lx WHERE BaseID = tb_subject.BaseID) AS xz");
        sql.append(", (SELECT BaseID FROM tb_collection WHERE BaseID = tb_subject.BaseID) AS collection");
        sql.append(" FROM tb_subject WHERE TikuID = ?");
        // specialID is dereferenced by equals, so it must not be null. The fixed codes each pick
        // one filter: 101 keeps EasyRank below 2; 102 to 105 keep one exact EasyRank; 301 to 303
        // keep one tx value; 401 keeps an empty tp; 402 keeps a non-empty tp not ending in gif;
        // 501 to 506 test for a substring of da; -100 and -101 keep questions with and without a
        // tb_lx row.
        if(specialID.equals("101")){
            sql.append(" AND EasyRank < 2");
        }else if(specialID.equals("102")){
            sql.append(" AND EasyRank = 2");
        }else if(specialID.equals("103")){
            sql.append(" AND EasyRank = 3");
        }else if(specialID.equals("104")){
            sql.append(" AND EasyRank = 4");
        }else if(specialID.equals("105")){
            sql.append(" AND EasyRank = 5");
        }else if(specialID.equals("301")){
            sql.append(" AND tx = 1");
        }else if(specialID.equals("302")){
            sql.append(" AND tx = 2");
        }else if(specialID.equals("303")){
            sql.append(" AND tx = 3");
        }else if(specialID.equals("401")){
            sql.append(" AND tp == ''");
        }else if(specialID.equals("402")){
            sql.append(" AND tp != '' AND tp NOT LIKE '%gif'");
        }else if(specialID.equals("501")){
            sql.append(" AND da LIKE '%A%'");
        }else if(specialID.equals("502")){
            sql.append(" AND da LIKE '%B%'");
        }else if(specialID.equals("503")){
            sql.append(" AND da LIKE '%C%'");
        }else if(specialID.equals("504")){
            sql.append(" AND da LIKE '%D%'");
        }else if(specialID.equals("505")){
            sql.append(" AND da LIKE '%正确%'");
        }else if(specialID.equals("506")){
            sql.append(" AND da LIKE '%错误%'");
        }else if(specialID.equals("-100")){
            //已练
            sql.append(" AND BaseID IN (SELECT BaseID FROM tb_lx WHERE TikuID = '" + tiku + "')");
        }else if(specialID.equals("-101")){
            //未练
            sql.append(" AND BaseID NOT IN (SELECT BaseID FROM tb_lx WHERE TikuID = '" + tiku + "')");
        }else {
            // Any other value is used as a substring of SpecialID. For example, specialID 12 keeps
            // every row whose SpecialID contains 12 anywhere in it.
            sql.append(" AND SpecialID LIKE '%" + specialID + "%'");
        }

        Cursor cursor = executeReader(sql.toString(), tiku);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Subject entity = new Subject();
                entity.setBaseID(cursor.getString(cursor.getColumnIndex("BaseID")));
                entity.setTikuID(cursor.getString(cursor.getColumnIndex("TikuID")));
                entity.setSortID(cursor.getString(cursor.getColumnIndex("SortID")));
                entity.setDriveType(cursor.getString(cursor.getColumnIndex("DriveType")));
                entity.setTaxi(cursor.getString(cursor.getColumnIndex("Taxi")));
                entity.setTm(cursor.getString(cursor.getColumnIndex("tm")));
                entity.setTp(cursor.getString(cursor.getColumnIndex("tp")));
                entity.setDa(cursor.getString(cursor.getColumnIndex("da")));
                entity.setTx(cursor.getString(cursor.getColumnIndex("tx")));
                entity.setEasyRank(cursor.getInt(cursor.getColumnIndex("EasyRank")));
                entity.setSpecialId(cursor.getString(cursor.getColumnIndex("SpecialID")));
                entity.setFx(cursor.getString(cursor.getColumnIndex("fx")));
                entity.setKnow(cursor.getString(cursor.getColumnIndex("know")));
                entity.setTpb(cursor.getString(cursor.getColumnIndex("tpb")));
                entity.setThemeID(cursor.getString(cursor.getColumnIndex("themeId")));
                entity.setErrRate(cursor.getString(cursor.getColumnIndex("ErrRate")));
                entity.setTags(cursor.getString(cursor.getColumnIndex("tags")));
                entity.setXz(cursor.getString(cursor.getColumnIndex("xz")));

                String cp = cursor.getString(cursor.getColumnIndex("collection"));
                entity.setCollection((cp != null && !"".equals(cp)));

                list.add(entity);
            }
            cursor.close();
        }
        closeDB();

        return list;
    }

	/**
	 * 获取试题，按考试
	 *
	 */
	public List<Subject> getSubjectByExamId(String tiku, String examId, boolean wrong) {
		List<Subject> list = new ArrayList<Subject>();

        StringBuilder sql = new StringBuilder();
        sql.append("SELECT ");
        sql.append("BaseID, TikuID, SortID, DriveType, Taxi, PCA, tm,");
        sql.append(" tp, da, tx, EasyRank, SpecialID, fx, know, tpb,");
        sql.append(" themeId, ErrRate, tags");
        // xz is the user's answer to this question in exam examId (the first ?).
        sql.append(", (SELECT UserDa FROM tb_ks_item WHERE ExamID = tb_subject.BaseID AND SortID = ?) AS xz");
        sql.append(", (SELECT BaseID FROM tb_collection WHERE BaseID = tb_subject.BaseID) AS collection");
        // The two ? marks are bound in text order: examId goes to the xz subquery and tiku goes
        // here. That is why executeReader receives examId before tiku.
        sql.append(" FROM tb_subject WHERE TikuID = ?");
        // tb_ks_item is matched to questions by ExamID = BaseID and to the exam by SortID. With
        // wrong set, only items whose UserDa differs from ExamDa and is not empty are kept, so
        // unanswered items are not listed as wrong.
        if(wrong){
        	sql.append(" AND BaseID IN (SELECT ExamID FROM tb_ks_item WHERE SortID = '" + examId + "' AND UserDa <> ExamDa AND UserDa != '')");
        }else{
        	sql.append(" AND BaseID IN (SELECT ExamID FROM tb_ks_item WHERE SortID = '" + examId + "')");
        }

		// If no tb_ks_item rows carry this examId, the IN list is empty and the result is an empty
		// list.
		Cursor cursor = executeReader(sql.toString(), examId, tiku);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				Subject entity = new Subject();
				entity.setBaseID(cursor.getString(cursor.getColumnIndex("BaseID")));
				entity.setTikuID(cursor.getString(cursor.getColumnIndex("TikuID")));
				entity.setSortID(cursor.getString(cursor.getColumnIndex("SortID")));
				entity.setDriveType(cursor.getString(cursor.getColumnIndex("DriveType")));
				entity.setTaxi(cursor.getString(cursor.getColumnIndex("Taxi")));
				entity.setTm(cursor.getString(cursor.getColumnIndex("tm")));
				entity.setTp(cursor.getString(cursor.getColumnIndex("tp")));
				entity.setDa(cursor.getString(cursor.getColumnIndex("da")));
				entity.setTx(cursor.getString(cursor.getColumnIndex("tx")));
				entity.setEasyRank(cursor.getInt(cursor.getColumnIndex("EasyRank")));
				entity.setSpecialId(cursor.getString(cursor.getColumnIndex("SpecialID")));
				entity.setFx(cursor.getString(cursor.getColumnIndex("fx")));
				entity.setKnow(cursor.getString(cursor.getColumnIndex("know")));
				entity.setTpb(cursor.getString(cursor.getColumnIndex("tpb")));
				entity.setThemeID(cursor.getString(cursor.getColumnIndex("themeId")));
				entity.setErrRate(cursor.getString(cursor.getColumnIndex("ErrRate")));
				entity.setTags(cursor.getString(cursor.getColumnIndex("tags")));
				entity.setXz(cursor.getString(cursor.getColumnIndex("xz")));

                String cp = cursor.getString(cursor.getColumnIndex("collection"));
                entity.setCollection((cp != null && !"".equals(cp)));

				list.add(entity);
			}
			cursor.close();
		}
		closeDB();

		return list;
	}

	/**
	 * 获取对错数量
	 *
	 */
	public Map<String, String> getLxNum(String tiku, String tagId, String sortId) {
		Map<String, String> map = new HashMap<String, String>();
        String where1 = "";
        String where2 = "";
		// where1 narrows the counted tb_lx rows to questions of this tiku that pass the tag
		// filter. Its branches use the same codes as getSubjectBySpecial, except that 402 here
		// only requires tp to be non-empty.
		if(tagId != null && !"".equals(tagId)){
            where1 = " AND BaseID IN (SELECT BaseID FROM tb_subject WHERE TikuID = '" + tiku + "'";
            if(tagId.equals("101")){
                where1 += " AND EasyRank < 2";
            }else if(tagId.equals("102")){
                where1 += " AND EasyRank = 2";
            }else if(tagId.equals("103")){
                where1 += " AND EasyRank = 3";
            }else if(tagId.equals("104")){
                where1 += " AND EasyRank = 4";
            }else if(tagId.equals("105")){
                where1 += " AND EasyRank = 5";
            }else if(tagId.equals("301")){
                where1 += " AND tx = 1";
            }else if(tagId.equals("302")){
                where1 += " AND tx = 2";
            }else if(tagId.equals("303")){
                where1 += " AND tx = 3";
            }else if(tagId.equals("401")){
                where1 += " AND tp == ''";
            }else if(tagId.equals("402")){
                where1 += " AND tp != ''";
            }else if(tagId.equals("501")){
                where1 += " AND da LIKE '%A%'";
            }else if(tagId.equals("502")){
                where1 += " AND da LIKE '%B%'";
            }else if(tagId.equals("503")){
                where1 += " AND da LIKE '%C%'";
            }else if(tagId.equals("504")){
                where1 += " AND da LIKE '%D%'";
            }else if(tagId.equals("505")){
                where1 += " AND da LIKE '%正确%'";
            }else if(tagId.equals("506")){
                where1 += " AND da LIKE '%错误%'";
            }else if(tagId.equals("-100")){
                where1 += " AND BaseID IN (SELECT BaseID FROM tb_lx WHERE TikuID = '" + tiku + "')";
            }else if(tagId.equals("-101")){
                where1 += " AND BaseID NOT IN (SELECT BaseID FROM tb_lx WHERE TikuID = '" + tiku + "')";
            }else{
                where1 += " AND SpecialID LIKE '%" + tagId + "%'";
            }

            // Closes the IN subquery opened at the start of where1. Each branch only appends a
            // condition inside it.
            where1 += ")";
		}
		// where2 adds a second IN subquery for the sort. When both tagId and sortId are given,
		// both filters apply together; an empty sortId leaves this one out.
		if(sortId != null && !"".equals(sortId)){
            where2 += " AND BaseID IN ("
                    + "SELECT BaseID FROM tb_subject WHERE TikuID = '" + tiku + "'"
                    + " AND SortID ='" + sortId + "'"
                    + ")";
		}

		// The outer SELECT over two parenthesised scalar subqueries yields exactly one row with
		// two columns: right answers, then wrong answers. Both subqueries carry the same where1
		// and where2 text, so they count the same pool.
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT * FROM (");
		sql.append("(SELECT COUNT(*) FROM tb_lx WHERE TikuID = ? AND BaseDa = UserDa " + where1 + where2);
		sql.append("), ");
		sql.append("(SELECT COUNT(*) FROM tb_lx WHERE TikuID = ? AND BaseDa <> UserDa " + where1 + where2);
		sql.append(")");
		sql.append(")");

		// tiku is bound twice, once for each TikuID = ? in text order.
		Cursor cursor = executeReader(sql.toString(), tiku, tiku);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// Example: 30 matching tb_lx rows, 25 of them with BaseDa equal to UserDa, give c1
				// "25" and c2 "5". If executeReader returns null, the map stays empty, so callers
				// must allow for missing keys.
				map.put("c1", String.valueOf(cursor.getLong(0)));
				map.put("c2", String.valueOf(cursor.getLong(1)));
			}
			cursor.close();
		}
		closeDB();

		return map;
	}

	/**
	 * 组卷
	 *
	 */
	public List<Subject> exam(String tiku) {
		// The draw size is fixed: 100 questions when tiku equals "kmy" and 50 for any other value.
		// tiku must be non-null because equals is called on it.
		String limit = "50";
		if(tiku.equals("kmy")){
            limit = "100";
		}

		List<Subject> list = new ArrayList<Subject>();

		StringBuilder sql = new StringBuilder();
		sql.append("SELECT ");
		sql.append("BaseID, TikuID, SortID, DriveType, Taxi, PCA, tm,");
		sql.append(" tp, da, tx, EasyRank, SpecialID, fx, know, tpb,");
		sql.append(" themeId, ErrRate, tags");
		sql.append(" FROM tb_subject WHERE TikuID = ?");
		// Ordering by random() with a LIMIT draws a new sample on every call. A set with fewer
		// rows than the limit returns all of them, in random order.
		sql.append(" ORDER BY random() LIMIT " + limit);

		Cursor cursor = executeReader(sql.toString(), tiku);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				Subject entity = new Subject();
				entity.setBaseID(cursor.getString(cursor.getColumnIndex("BaseID")));
				entity.setTikuID(cursor.getString(cursor.getColumnIndex("TikuID")));
				entity.setSortID(cursor.getString(cursor.getColumnIndex("SortID")));
				entity.setDriveType(cursor.getString(cursor.getColumnIndex("DriveType")));
				entity.setTaxi(cursor.getString(cursor.getColumnIndex("Taxi")));
				entity.setTm(cursor.getString(cursor.getColumnIndex("tm")));
				entity.setTp(cursor.getString(cursor.getColumnIndex("tp")));
				entity.setDa(cursor.getString(cursor.getColumnIndex("da")));
				entity.setTx(cursor.getString(cursor.getColumnIndex("tx")));
				entity.setEasyRank(cursor.getInt(cursor.getColumnIndex("EasyRank")));
				entity.setSpecialId(cursor.getString(cursor.getColumnIndex("SpecialID")));
				entity.setFx(cursor.getString(cursor.getColumnIndex("fx")));
				entity.setKnow(cursor.getString(cursor.getColumnIndex("know")));
				entity.setTpb(cursor.getString(cursor.getColumnIndex("tpb")));
				entity.setThemeID(cursor.getString(cursor.getColumnIndex("themeId")));
				entity.setErrRate(cursor.getString(cursor.getColumnIndex("ErrRate")));
				entity.setTags(cursor.getString(cursor.getColumnIndex("tags")));
				// The xz and collection columns are not selected, so this method never sets those
				// fields on the entities.
				list.add(entity);
			}
			cursor.close();
		}
		closeDB();

		return list;
	}

	/**
	 * 获取统计数量
	 *
	 */
	public Map<String, String> getCount(String tiku) {
		Map<String, String> map = new HashMap<String, String>();

		StringBuilder sql = new StringBuilder();
		sql.append("SELECT * FROM (");
		// All four ? marks are bound to tiku. c1 counts questions in the set with no tb_lx row, c2
		// counts tb_lx rows with a wrong answer, and c3 counts all tb_lx rows for the set.
		sql.append("(SELECT COUNT(*) FROM tb_subject WHERE TikuID = ? AND BaseID NOT IN (SELECT BaseID FROM tb_lx WHERE TikuID = ?))");
		sql.append(", ");
		sql.append("(SELECT COUNT(*) FROM tb_lx WHERE TikuID = ? AND BaseDa <> UserDa)");
		sql.append(", ");
		sql.append("(SELECT COUNT(*) FROM tb_lx WHERE TikuID = ?)");
		sql.append(")");
		Cursor cursor = executeReader(sql.toString(), tiku, tiku, tiku, tiku);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				map.put("c1", String.valueOf(cursor.getLong(0)));
				map.put("c2", String.valueOf(cursor.getLong(1)));
				map.put("c3", String.valueOf(cursor.getLong(2)));
			}
			cursor.close();
		}
		closeDB();

		return map;
	}

	/**
	 * 获取考试统计
	 *
	 */
	public Map<String, String> getTestCount(String tiku) {
		Map<String, String> map = new HashMap<String, String>();

		StringBuilder sql = new StringBuilder();
		sql.append("SELECT * FROM (");
		// This first subquery yields two columns, MAX(FS) and id, so the outer row has five
		// columns. They are: 0 the top score, 1 an id, 2 the exam count, 3 the average score, and
		// 4 the count with FS of at least 90. SQLite fills the bare id from the row that holds the
		// maximum.
		sql.append("(SELECT MAX(FS), id FROM tb_ks WHERE TikuID = ?)");
		sql.append(", ");
		sql.append("(SELECT COUNT(*) FROM tb_ks WHERE TikuID = ?)");
		sql.append(", ");
		sql.append("(SELECT avg(FS) FROM tb_ks WHERE TikuID = ?)");
		sql.append(",");
		sql.append("(SELECT COUNT(*) FROM tb_ks WHERE TikuID = ? AND FS >= 90)");
		sql.append(")");

		Cursor cursor = executeReader(sql.toString(), tiku, tiku, tiku, tiku);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// The keys do not follow column order: c1 is the top score, c2 the count, c3 the
				// average, c4 the count at 90 or above and c5 the id. The average is read with
				// getLong, so 87.5 becomes 87. With no exams, the numeric keys read 0 and c5
				// becomes the text "null" through String.valueOf.
				map.put("c1", String.valueOf(cursor.getLong(0)));
				map.put("c2", String.valueOf(cursor.getLong(2)));
				map.put("c3", String.valueOf(cursor.getLong(3)));
				map.put("c4", String.valueOf(cursor.getLong(4)));
				map.put("c5", String.valueOf(cursor.getString(1)));
			}
			cursor.close();
		}

		return map;
	}

	/**
	 * 获取总题数
	 *
	 */
	public int getNum(String tiku) {
        int count = 0;
		Cursor cursor = executeReader("SELECT COUNT(*) FROM tb_subject WHERE TikuID = ?", tiku);
		if (cursor != null) {
			// COUNT returns a single row, and the loop keeps the value of the last row read. count
			// stays 0 when the cursor is null.
			while (cursor.moveToNext()) {
                count = (int) cursor.getLong(0);
			}
			cursor.close();
        }
        closeDB();
        return count;
    }

	/**
	 * 获取分析
	 * 
	 */
	public List<SubjectFx> getFx(String baseId) {
		List<SubjectFx> list = new ArrayList<SubjectFx>(); 
		// Only content is copied into each SubjectFx.
		Cursor cursor = executeReader("SELECT id, baseId, content, taxi, baseIdTaxi FROM tb_subject_fx WHERE baseId = ?", baseId);
		// Each matching tb_subject_fx row gives one entry. A baseId with no rows yields an empty
		// list.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				SubjectFx s = new SubjectFx();
				s.setContent(cursor.getString(cursor.getColumnIndex("content")));
				list.add(s);
			}
			cursor.close();
		}
		closeDB();
		
		return list;
	}

    /**
     * 收藏
     *
     */
    public void saveCollection(Collection entity) {
        ContentValues values = new ContentValues();
        values.put("BaseID", entity.getBaseID());
        values.put("CreateTime", entity.getCreateTime());
        values.put("DriveType", entity.getDriveType());
        values.put("TikuID", entity.getTikuID());
        // Writes one tb_collection row through the inherited save. The collected flag in the
        // question queries becomes true once a row with this BaseID exists.
        save("tb_collection", null, values);
    }

    /**
     * 取消收藏
     *
     */
    public void deleteCollection(String pk) {
        // Removes every tb_collection row with this BaseID, whatever its TikuID.
        del("tb_collection", "BaseID=?", new String[]{pk});
    }

    /**
     * 取消所有收藏
     *
     */
    public void deleteAllCollection(String tiku) {
        // Clears only the rows of this tiku; other sets keep their collected questions.
        executeSql("DELETE FROM tb_collection WHERE TikuID = ?", tiku);
        closeDB();
    }

    /**
     * 保存答案
     *
     */
    public void saveLx(Lx entity) {
        ContentValues values = new ContentValues();
        values.put("SQH", entity.getSqh());
        values.put("DriveType", entity.getDriveType());
        values.put("TikuID", entity.getTikuID());
        values.put("SortID", entity.getSortID());
        values.put("BaseID", entity.getBaseID());
        values.put("BaseDa", entity.getBaseDa());
        values.put("UserDa", entity.getUserDa());
        // The stored BaseDa and UserDa are what every right and wrong count in this class
        // compares. A NULL in either keeps the row out of both counts, though it still counts as
        // practised in the tb_lx membership tests.
        save("tb_lx", null, values);
    }

    /**
     * 删除所有答案
     *
     */
    public void deleteAllLx(String tiku) {
        // After this, every question of the set counts as unpractised, and its right and wrong
        // totals drop to 0.
        executeSql("DELETE FROM tb_lx WHERE TikuID = ?", tiku);
        closeDB();
    }

    /**
     * 删除所有答案（whole）
     *
     */
    public void deleteAllLx() {
        // Drops the saved answers of every set at once.
        executeSql("DELETE FROM tb_lx");
        closeDB();
    }

    /**
     * 错题集保存
     *
     */
    public void saveCtj(Ctj entity) {
        ContentValues values = new ContentValues();
        values.put("SQH", entity.getSqh());
        values.put("DriveType", entity.getDriveType());
        values.put("TikuID", entity.getTikuID());
        values.put("SortID", entity.getSortID());
        values.put("BaseID", entity.getBaseID());
        values.put("DT", entity.getDt());
        values.put("ErrCount", entity.getErrCount());
        values.put("RightCount", entity.getRightCount());
        values.put("Status", entity.getStatus());
        // The tb_ctj rows written here feed the ignoreLx filter in getSubject, getErrorNum and the
        // per-sort counts in getSortErrorByTiku.
        save("tb_ctj", null, values);
    }

    /**
     * 错题集获取
     *
     */
    public Ctj getCtjByBaseId(String baseId) {
        // A new entity is returned even when no row matches, so a miss cannot be detected by
        // testing for null. Absence shows only as fields left as the new object holds them. With
        // several rows for one BaseID, the last row read wins.
        Ctj one = new Ctj();

        Cursor cursor = executeReader("SELECT id, DriveType, TikuID, BaseID, ErrCount, RightCount, DT, Status FROM tb_ctj WHERE BaseID = ?", baseId);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                one.setId(cursor.getInt(cursor.getColumnIndex("id")));
                one.setTikuID(cursor.getString(cursor.getColumnIndex("TikuID")));
                one.setDriveType(cursor.getString(cursor.getColumnIndex("DriveType")));
                one.setBaseID(cursor.getString(cursor.getColumnIndex("BaseID")));
                one.setErrCount(cursor.getInt(cursor.getColumnIndex("ErrCount")));
                one.setRightCount(cursor.getInt(cursor.getColumnIndex("RightCount")));
                one.setDt(cursor.getString(cursor.getColumnIndex("DT")));
                one.setStatus(cursor.getString(cursor.getColumnIndex("Status")));
            }
            cursor.close();
        }
        closeDB();

        return one;
    }

    /**
     * 错题集更新
     *
     */
    public void updateCtj(Ctj entity) {
        ContentValues values = new ContentValues();
        values.put("ErrCount", entity.getErrCount());
        values.put("RightCount", entity.getRightCount());
        // Only ErrCount and RightCount change, and the row is found by id. The entity's id must
        // match a stored row, such as the one filled by getCtjByBaseId, or the UPDATE affects no
        // rows.
        update("tb_ctj", values, "id=?", new String[]{entity.getId() + ""});
    }

    /**
     * 错题集删除
     *
     */
    public void deleteCtjByBaseId(String baseId) {
        // Removes by BaseID across all sets.
        del("tb_ctj", "BaseID=?", new String[]{baseId});
    }

    /**
     * 删除所有错题
     *
     */
    public void deleteAllCtj(String tiku) {
        // Clears the wrong list of one set. getSubject with ignoreLx then returns an empty list
        // for that set.
        executeSql("DELETE FROM tb_ctj WHERE TikuID = ?", tiku);
        closeDB();
    }

    /**
     * 成绩明细添加
     *
     */
    public void saveKsItem(KsItem item) {
        ContentValues values = new ContentValues();
        values.put("SQH", item.getSqh());
        values.put("DriveType", item.getDriveType());
        values.put("TikuID", item.getTikuID());
        values.put("ExamPoint", item.getExamPoint());
        values.put("ExamID", item.getExamID());
        values.put("SortID", item.getSortID());
        values.put("ExamDa", item.getExamDa());
        values.put("UserDa", item.getUserDa());
        values.put("BeginDT", item.getBeginDT());
        values.put("EndDT", item.getEndDT());
        // The queries match ExamID against tb_subject.BaseID and SortID against the exam id. Both
        // must be filled in that way for getSubjectByExamId and getExamNum to find the item.
        save("tb_ks_item", null, values);
    }

    /**
     * 删除成绩明细
     *
     */
    public void deleteAllKsItem(String tiku) {
        // Finds the items through the tb_ks ids of this tiku, so it must run before
        // deleteKs(tiku). Once those tb_ks rows are gone, the subquery matches nothing and the
        // items remain.
        executeSql("DELETE FROM tb_ks_item WHERE SortID IN (SELECT id FROM tb_ks WHERE TikuID = ?)", tiku);
        closeDB();
    }

    /**
     * 删除成绩明细
     *
     */
    public void deleteAllKsItem() {
        // Clears the items of every set at once.
        executeSql("DELETE FROM tb_ks_item");
        closeDB();
    }

    /**
     * 考试添加
     *
     */
    public void saveKs(Ks entity) {
        // The id is supplied by the caller, not generated here. The same value must appear in
        // tb_ks_item.SortID for the exam's items to be found or deleted by tiku.
        executeSql("INSERT INTO tb_ks(id, CreateTime, FS, DriveType, TikuID, UseTime) VALUES (?, ?, ?, ?, ?, ?)",
                entity.getId(), entity.getCreateTime(), entity.getFs(), entity.getDriveType(), entity.getTikuID(), entity.getUseTime());
        closeDB();
    }

    /**
     * 删除考试
     *
     */
    public void deleteKs(String tiku) {
        executeSql("DELETE FROM tb_ks WHERE TikuID = ?", tiku);
        closeDB();
    }

    /**
     * 删除考试（whole）
     *
     */
    public void deleteKs() {
        executeSql("DELETE FROM tb_ks");
        closeDB();
    }

    /**
     * 获取考试信息
     *
     */
    public Ks getKsById(String id) {
        // Stays null when no tb_ks row has this id, which is how callers can tell the exam is
        // missing. With several matches, the last row read is returned.
        Ks entity = null;
        Cursor cursor = executeReader("SELECT id, CreateTime, FS, DriveType, TikuID, UseTime FROM tb_ks WHERE id = ?", id);
        if(cursor != null){
            while(cursor.moveToNext()){
                entity = new Ks();
                entity.setId(cursor.getString(cursor.getColumnIndex("id")));
                entity.setFs(cursor.getInt(cursor.getColumnIndex("FS")));
                entity.setCreateTime(cursor.getString(cursor.getColumnIndex("CreateTime")));
                entity.setDriveType(cursor.getString(cursor.getColumnIndex("DriveType")));
                entity.setTikuID(cursor.getString(cursor.getColumnIndex("TikuID")));
                entity.setUseTime(cursor.getInt(cursor.getColumnIndex("UseTime")));
            }
            cursor.close();
        }
        closeDB();

        return entity;
    }

    /**
     * 获取科目
     *
     */
    public ArrayList<SubjectSort> getSortByTiku(String tiku) {
        ArrayList<SubjectSort> list = new ArrayList<SubjectSort>();

        StringBuilder sql = new StringBuilder();
        sql.append("SELECT id, TikuID, SortID, SortName, DriveType, PCA");
        // num counts tb_subject rows with the same SortID. The subquery has no TikuID condition,
        // so it counts across every set that uses that SortID value.
        sql.append(", (SELECT COUNT(*) FROM tb_subject WHERE SortID = tb_subject_sort.SortID) AS num");
        sql.append(" FROM tb_subject_sort WHERE TikuID = ?");
        Cursor cursor = executeReader(sql.toString(), tiku);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                SubjectSort entity = new SubjectSort();
                entity.setId(cursor.getString(cursor.getColumnIndex("id")));
                entity.setTikuID(cursor.getString(cursor.getColumnIndex("TikuID")));
                entity.setSortID(cursor.getString(cursor.getColumnIndex("SortID")));
                entity.setSortName(cursor.getString(cursor.getColumnIndex("SortName")));
                entity.setDriveType(cursor.getString(cursor.getColumnIndex("DriveType")));
                entity.setPCA(cursor.getString(cursor.getColumnIndex("PCA")));
                entity.setNum(cursor.getInt(cursor.getColumnIndex("num")));
                list.add(entity);
            }
            cursor.close();
        }
        closeDB();

        return list;
    }

    /**
     * 获取知识点
     *
     */
    public List<SubjectZx> getZxByParentID(String parentID) {
        List<SubjectZx> list = new ArrayList<SubjectZx>();
        // Returns only rows whose ParentID equals the argument. Deeper levels are not walked, so
        // each level needs its own call.
        Cursor cursor = executeReader("SELECT id, SpeID, SpeName, ParentID FROM tb_subject_zx WHERE ParentID = ?", parentID);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                SubjectZx entity = new SubjectZx();
                entity.setId(cursor.getString(cursor.getColumnIndex("id")));
                entity.setSpeID(cursor.getString(cursor.getColumnIndex("SpeID")));
                entity.setSpeName(cursor.getString(cursor.getColumnIndex("SpeName")));
                entity.setParentID(cursor.getString(cursor.getColumnIndex("ParentID")));
                list.add(entity);
            }
            cursor.close();
        }
        closeDB();

        return list;
    }

    /**
     * 知识点题数
     *
     */
    public int getNumByZx(String tiku, String speID) {
        int count = 0;
        // speID is matched as a substring of SpecialID, the same rule as the fallback branch of
        // getSubjectBySpecial. The counts therefore match the lists that branch returns.
        Cursor cursor = executeReader("SELECT COUNT(*) FROM tb_subject WHERE SpecialID LIKE '%" + speID + "%' AND TikuID = ?", tiku);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                count = (int) cursor.getLong(0);
            }
            cursor.close();
        }
        closeDB();
        return count;
    }

    /**
     * 难度范围题数
     *
     */
    public int getNumByEasy(String tiku, int rank1, int rank2) {
        int count = 0;
        Cursor cursor = null;

        // rank1 is only compared with rank2 and is never used as a bound. Equal ranks count one
        // exact EasyRank, so (3, 3) counts EasyRank = 3. Unequal ranks count everything below
        // rank2, so (0, 2) counts EasyRank < 2, the same rows as code 101.
        if (rank1 == rank2) {
            cursor = executeReader("SELECT COUNT(*) FROM tb_subject WHERE EasyRank = ? AND TikuID = ?", rank2, tiku);
        } else {
            cursor = executeReader("SELECT COUNT(*) FROM tb_subject WHERE EasyRank < ? AND TikuID = ?", rank2, tiku);
        }
        if (cursor != null) {
            while (cursor.moveToNext()) {
                count = (int) cursor.getLong(0);
            }
            cursor.close();
        }
        closeDB();
        return count;
    }

    /**
     * 题型题数
     *
     */
    public int getNumByType(String tiku, String type) {
        int count = 0;
        // type is bound as a parameter and compared with tx, as codes 301 to 303 do in
        // getSubjectBySpecial.
        Cursor cursor = executeReader("SELECT COUNT(*) FROM tb_subject WHERE tx = ? AND TikuID = ?", type, tiku);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                count = (int) cursor.getLong(0);
            }
            cursor.close();
        }
        closeDB();
        return count;
    }

    /**
     * 有图无图数量
     *
     */
    public int getNumByTp(String tiku, String hasTp) {
        int count = 0;

        StringBuilder sql = new StringBuilder();
        sql.append("SELECT COUNT(*) FROM tb_subject WHERE TikuID = ?");
        // Any non-empty hasTp counts questions whose tp is non-empty and does not end in gif, as
        // code 402 does. A null or empty hasTp counts rows whose tp is exactly empty. A row with a
        // NULL tp meets neither SQL condition and falls in neither count.
        if(hasTp != null && !"".equals(hasTp)){
            sql.append(" AND tp != '' AND tp NOT LIKE '%gif'");
        }else{
            sql.append(" AND tp == ''");
        }
        Cursor cursor = executeReader(sql.toString(), tiku);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                count = (int) cursor.getLong(0);
            }
            cursor.close();
        }
        closeDB();
        return count;
    }

    /**
     * 答案数量
     */
    public int getNumByDa(String tiku, String da) {
        int count = 0;

        StringBuilder sql = new StringBuilder();
        sql.append("SELECT COUNT(*) FROM tb_subject WHERE TikuID = ?");
        // A null or empty da counts every question of the set. Otherwise da is a substring test;
        // for example, A counts every answer containing A.
        if(da != null && !"".equals(da)){
            sql.append(" AND da LIKE '%" + da + "%'");
        }
        Cursor cursor = executeReader(sql.toString(), tiku);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                count = (int) cursor.getLong(0);
            }
            cursor.close();
        }
        closeDB();
        return count;
    }

    /**
     * 答题数量
     */
    public Map<String, Integer> getNumByLx(String tiku) {
        Map<String, Integer> map = new HashMap<String, Integer>();

        StringBuilder sql = new StringBuilder();
        // Produces one row of two counts, with tiku bound three times in text order. c1 is all
        // tb_lx rows for the set and c2 is the questions with no tb_lx row.
        sql.append("SELECT * FROM ((SELECT COUNT(*) FROM tb_lx WHERE TikuID = ?), (SELECT COUNT(*) FROM tb_subject WHERE TikuID = ? AND BaseID NOT IN (SELECT BaseID FROM tb_lx WHERE TikuID = ?)))");
        Cursor cursor = executeReader(sql.toString(), tiku, tiku, tiku);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                map.put("c1", (int)cursor.getLong(0));
                map.put("c2", (int)cursor.getLong(1));
            }
            cursor.close();
        }
        closeDB();

        return map;
    }

    /**
     * 科目中错题数量
     */
    public ArrayList<SubjectSort> getSortErrorByTiku(String tiku) {
        ArrayList<SubjectSort> list = new ArrayList<SubjectSort>();

        StringBuilder sql = new StringBuilder();
        sql.append("SELECT id, TikuID, SortID, SortName, DriveType, PCA");
        // Same shape as getSortByTiku, but num counts tb_ctj rows per SortID, again with no TikuID
        // condition in the subquery.
        sql.append(", (SELECT COUNT(*) FROM tb_ctj WHERE SortID = tb_subject_sort.SortID) AS num");
        sql.append(" FROM tb_subject_sort WHERE TikuID = ?");
        Cursor cursor = executeReader(sql.toString(), tiku);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                SubjectSort entity = new SubjectSort();
                entity.setId(cursor.getString(cursor.getColumnIndex("id")));
                entity.setTikuID(cursor.getString(cursor.getColumnIndex("TikuID")));
                entity.setSortID(cursor.getString(cursor.getColumnIndex("SortID")));
                entity.setSortName(cursor.getString(cursor.getColumnIndex("SortName")));
                entity.setDriveType(cursor.getString(cursor.getColumnIndex("DriveType")));
                entity.setPCA(cursor.getString(cursor.getColumnIndex("PCA")));
                entity.setNum(cursor.getInt(cursor.getColumnIndex("num")));
                list.add(entity);
            }
            cursor.close();
        }
        closeDB();

        return list;
    }

    /**
     * 错题集个数
     */
    public int getErrorNum(String tiku) {
        int count = 0;

        // Counts tb_ctj rows for this set. These are the same rows the ignoreLx filter of
        // getSubject draws from.
        Cursor cursor = executeReader("SELECT COUNT(*) FROM tb_ctj WHERE TikuID = ?", tiku);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                count = (int) cursor.getLong(0);
            }
            cursor.close();
        }
        closeDB();

        return count;
    }

    /**
     * 考试最高成绩
     */
    public int getKsCj(String tiku) {
        int count = 0;

        // MAX over no rows is NULL, which getLong reads as 0, so a set with no exams reports 0.
        Cursor cursor = executeReader("SELECT MAX(FS) FROM tb_ks WHERE TikuID = ?", tiku);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                count = (int) cursor.getLong(0);
            }
            cursor.close();
        }
        closeDB();

        return count;
    }

    /**
     * 统计
     */
    public Map<String, Integer> statistics(String tiku) {
        Map<String, Integer> map = new HashMap<String, Integer>();

        StringBuilder sql = new StringBuilder();
        sql.append("SELECT * FROM (");
        // c1 is right answers, c2 wrong answers and c3 questions in the set, with tiku bound three
        // times in text order. For example, 40 right, 10 wrong and 500 questions give c1 40, c2 10
        // and c3 500.
        sql.append("(SELECT COUNT(*) FROM tb_lx WHERE TikuID = ? AND BaseDa = UserDa)");
        sql.append(", ");
        sql.append("(SELECT COUNT(*) FROM tb_lx WHERE TikuID = ? AND BaseDa <> UserDa)");
        sql.append(", ");
        sql.append("(SELECT COUNT(*) FROM tb_subject WHERE TikuID = ?)");
        sql.append(")");
        Cursor cursor = executeReader(sql.toString(), tiku, tiku, tiku);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                map.put("c1", (int)cursor.getLong(0));
                map.put("c2", (int)cursor.getLong(1));
                map.put("c3", (int)cursor.getLong(2));
            }
            cursor.close();
        }
        closeDB();

        return map;
    }

    /**
     * 获取考试信息
     *
     */
    public List<Ks> getKsByTiku(String tiku) {
        List<Ks> list = new ArrayList<Ks>();

        // Newest first by CreateTime, compared as the values are stored. An empty set yields an
        // empty list.
        Cursor cursor = executeReader("SELECT id, CreateTime, FS, DriveType, TikuID, UseTime FROM tb_ks WHERE TikuID = ? ORDER BY CreateTime DESC", tiku);
        if(cursor != null){
            while(cursor.moveToNext()){
                Ks entity = new Ks();
                entity.setId(cursor.getString(cursor.getColumnIndex("id")));
                entity.setFs(cursor.getInt(cursor.getColumnIndex("FS")));
                entity.setCreateTime(cursor.getString(cursor.getColumnIndex("CreateTime")));
                entity.setDriveType(cursor.getString(cursor.getColumnIndex("DriveType")));
                entity.setTikuID(cursor.getString(cursor.getColumnIndex("TikuID")));
                entity.setUseTime(cursor.getInt(cursor.getColumnIndex("UseTime")));
                list.add(entity);
            }
            cursor.close();
        }
        closeDB();

        return list;
    }

    /**
     * 获取考试数量
     *
     */
    public Map<String, String> getExamNum(String sortId) {
        Map<String, String> map = new HashMap<String, String>();

        StringBuilder sql = new StringBuilder();
        sql.append("SELECT * FROM (");
        // sortId is the exam id as stored in tb_ks_item.SortID. c1 counts items whose UserDa
        // equals ExamDa, and c2 counts those answered differently and not left empty. For example,
        // 100 items with 85 right, 10 wrong and 5 blank give c1 "85" and c2 "10".
        sql.append("(SELECT COUNT(*) FROM tb_ks_item WHERE SortID = ? AND UserDa = ExamDa)");
        sql.append(", ");
        sql.append("(SELECT COUNT(*) FROM tb_ks_item WHERE SortID = ? AND UserDa <> ExamDa AND UserDa != '')");
        sql.append(")");
        Cursor cursor = executeReader(sql.toString(), sortId, sortId);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                map.put("c1", String.valueOf(cursor.getLong(0)));
                map.put("c2", String.valueOf(cursor.getLong(1)));
            }
            cursor.close();
        }
        closeDB();

        return map;
    }
}
