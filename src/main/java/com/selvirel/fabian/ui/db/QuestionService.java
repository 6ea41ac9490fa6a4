/*
 * Reads and writes the quiz data in SQLite through the executeReader, executeSql and closeDB
 * helpers inherited from DBManager. The data covers the question banks tb_subject1 and
 * tb_subject4, practice answers, favourites, exam results with per-question items, knowledge
 * points and tb_jx. Each read method builds a SQL string, walks the returned Cursor row by row
 * into model objects or a String map, and then calls closeDB before returning. A caller therefore
 * gets a finished list or map and never an open cursor. Write methods hand their values to
 * executeSql as bound parameters. Practice and favourite rows feed back into the question reads
 * through subqueries that yield counts, filters and each question's earlier answer.
 */
package com.selvirel.fabian.ui.db;

import android.database.Cursor;

import com.selvirel.fabian.ui.model.Collection;
import com.selvirel.fabian.ui.model.Jx;
import com.selvirel.fabian.ui.model.KnowledgePoint;
import com.selvirel.fabian.ui.model.Practice;
import com.selvirel.fabian.ui.model.Question;
import com.selvirel.fabian.ui.model.TestResoultItem;
import com.selvirel.fabian.ui.model.TestResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionService extends DBManager {

    // 转义 SQL 字符串字面量中的单引号
    private static String escape(String value) {
        // String.valueOf turns a null argument into the text "null" instead of failing. Each
        // single quote is doubled, so it's becomes it''s and stays inside the surrounding quoted
        // literal.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Returns practice counts for one bank as strings under c1, c2 and c3; if the cursor is null
     * the map is simply empty.
     */
    public Map<String, String> getCount(int tikuId) {
        // Three scalar subqueries are joined side by side into one row. The first counts bank
        // questions whose id appears in no tb_practice row at all, the second counts this bank's
        // practice rows whose answer differs from rightAnswer, and the third counts all of this
        // bank's practice rows. tikuId 1 reads tb_subject1 and any other value reads tb_subject4,
        // while the practice filters compare TikuID with tikuId itself.
        String sql = "SELECT * FROM (SELECT count(*) FROM tb_subject" + (tikuId == 1 ? 1 : 4) + " WHERE id NOT IN (SELECT questionId FROM tb_practice))," + "(SELECT count(*) FROM tb_practice WHERE TikuID = '" + tikuId
                + "' AND answer != rightAnswer),(SELECT count(*) FROM tb_practice WHERE TikuID = '" + tikuId + "')";

        Map<String, String> map = new HashMap<String, String>();
        Cursor cursor = executeReader(sql);
        if (cursor != null) {
            // A side-by-side join of single-row aggregates yields exactly one row, so this loop
            // body runs once.
            while (cursor.moveToNext()) {
                // 未练习题数
                map.put("c1", String.valueOf(cursor.getLong(0)));
                // 错题数
                map.put("c2", String.valueOf(cursor.getLong(1)));
                // 已答题数
                map.put("c3", String.valueOf(cursor.getLong(2)));
            }
        }
        // Closes the database whether or not a cursor came back, so every later call starts from
        // the helper's own open logic.
        closeDB();
        return map;
    }

    /**
     * Returns exam statistics for one bank under the keys c1 to c5, or an empty map when the
     * cursor is null.
     */
    public Map<String, String> getTestCount(int tikuId) {
        // MAX(fraction) next to the bare id column makes SQLite take id from the row that holds
        // the highest score. With no stored results both values are NULL, and the id then becomes
        // the string "null" through String.valueOf.
        String sql = "SELECT * FROM " + "(SELECT MAX(fraction), id FROM tb_test_results WHERE tikuId = " + "'" + tikuId + "'), " + "(SELECT COUNT(*) FROM tb_test_results WHERE tikuId = " + "'" + tikuId + "'), " + "(SELECT COUNT(*) FROM tb_test_results WHERE tikuId = " + "'" + tikuId + "'"
                + " AND fraction >= 90), " + "(SELECT avg(fraction) FROM tb_test_results WHERE tikuId = " + "'" + tikuId + "'" + ")";
        Map<String, String> map = new HashMap<String, String>();
        Cursor cursor = executeReader(sql);
        if (cursor != null) {
            // The keys do not follow column order: column 1 goes to c4, and columns 2 to 4 go to
            // c2, c3 and c5, so callers must read by key, not by position.
            while (cursor.moveToNext()) {
                // 最佳成绩
                map.put("c1", String.valueOf(cursor.getLong(0)));
                // 最佳ID
                map.put("c4", String.valueOf(cursor.getString(1)));
                // 考试次数
                map.put("c2", String.valueOf(cursor.getLong(2)));
                // 90分以上次数
                map.put("c3", String.valueOf(cursor.getLong(3)));
                // 平均成绩
                map.put("c5", String.valueOf(cursor.getLong(4)));
            }
        }
        closeDB();
        return map;
    }

    // 科目一
    public List<Question> subject1(int type) {

        // Every variant extends t1, which adds two derived columns per question. collection is the
        // number of favourite rows pointing at the question, and respondence is the answer stored
        // for it in tb_practice, or NULL when it was never practised.
        String t1 = "SELECT *, (SELECT COUNT(*) FROM tb_collection WHERE questionId=tb_subject1.id) AS collection, " + "(SELECT answer FROM tb_practice WHERE questionId=tb_subject1.id) AS respondence FROM tb_subject1";
        String sql = t1;
        // A type not listed here leaves sql equal to t1, so it returns the whole bank just like
        // type 1. Cases 5 to 7 reorder and cap the rows, and 101 to 103 filter on the image name
        // or typeid.
        switch (type) {
        case 1: // 全部
            sql = t1;
            break;
        case 2: // 未练习
            sql = t1 + " WHERE id NOT IN (SELECT questionId FROM tb_practice)";
            break;
        case 3: // 错题
            sql = t1 + " WHERE id IN (SELECT questionId FROM tb_practice WHERE answer != rightAnswer)";
            break;
        case 4: // 已练习
            sql = t1 + " WHERE id IN (SELECT questionId FROM tb_practice)";
            break;
        case 5: // 随机100题
            sql = t1 + " ORDER BY random() LIMIT 100";
            break;
        case 6: // 随机所有题目
            sql = t1 + " ORDER BY random()";
            break;
        case 7: // 重点题
            sql = t1 + " ORDER BY errorrate DESC LIMIT 600";
            break;
        case 8: // 收藏题
            sql = t1 + " WHERE id IN(SELECT questionId FROM tb_collection WHERE questionId=tb_subject1.id) ";
            break;
        case 101: // 有图
            // '%jpg' matches only img values that end in jpg, such as a.jpg.
            sql = t1 + " WHERE img LIKE '%jpg'";
            break;
        case 102: // 判断
            sql = t1 + " WHERE typeid = '1'";
            break;
        case 103: // 选择
            sql = t1 + " WHERE typeid = '2'";
            break;
        }
        Cursor cursor = executeReader(sql);
        List<Question> list = new ArrayList<Question>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Question question = new Question();
                question.setAnalysis(cursor.getString(cursor.getColumnIndex("analysis")));
                question.setAnswer(cursor.getString(cursor.getColumnIndex("answer")));
                question.setCid(cursor.getString(cursor.getColumnIndex("cid")));
                question.setErrorrate(cursor.getString(cursor.getColumnIndex("errorrate")));
                question.setId(cursor.getString(cursor.getColumnIndex("id")));
                question.setImg(cursor.getString(cursor.getColumnIndex("img")));
                question.setOptions(cursor.getString(cursor.getColumnIndex("options")));
                question.setStar(cursor.getString(cursor.getColumnIndex("star")));
                question.setSubject(cursor.getString(cursor.getColumnIndex("subject")));
                question.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                question.setTypeid(cursor.getString(cursor.getColumnIndex("typeid")));
                // collection is a count, so any value above zero sets the flag; for example, two
                // favourite rows for one question still give true.
                question.setCollection((cursor.getInt(cursor.getColumnIndex("collection")) > 0 ? true : false));
                question.setAnswer(cursor.getString(cursor.getColumnIndex("answer")));

                // Random and key-question lists (types 5, 6 and 7) get an empty respondence, so
                // they show no earlier selection. All other types carry the tb_practice answer, or
                // null when none exists.
                switch (type) {
                case 5:
                    question.setRespondence("");
                    break;
                case 6:
                    question.setRespondence("");
                    break;
                case 7:
                    question.setRespondence("");
                    break;
                default:
                    question.setRespondence(cursor.getString(cursor.getColumnIndex("respondence")));
                    break;
                }
                list.add(question);
            }
        }
        closeDB();
        return list;
    }

    // 科目四
    public List<Question> subject4(int type) {
        // Same query shape and row mapping as subject1 but over tb_subject4. Random mode takes 50
        // rows instead of 100 and key questions 500 instead of 600, and 104 and 105 add filters
        // for typeid 3 and gif images.
        String t4 = "SELECT *, (SELECT COUNT(*) FROM tb_collection WHERE questionId=tb_subject4.id) AS collection, " + "(SELECT answer FROM tb_practice WHERE questionId=tb_subject4.id) AS respondence FROM tb_subject4";
        String sql = t4;
        switch (type) {
        case 1: // 全部
            sql = t4;
            break;
        case 2: // 未练习
            sql = t4 + " WHERE id NOT IN (SELECT questionId FROM tb_practice)";
            break;
        case 3: // 错题
            sql = t4 + " WHERE id IN (SELECT questionId FROM tb_practice WHERE answer != rightAnswer)";
            break;
        case 4: // 已练习
            sql = t4 + " WHERE id IN (SELECT questionId FROM tb_practice)";
            break;
        case 5: // 随机50题
            sql = t4 + " ORDER BY random() LIMIT 50";
            break;
        case 6: // 随机所有题目
            sql = t4 + " ORDER BY random()";
            break;
        case 7: // 重点题
            sql = t4 + " ORDER BY errorrate DESC LIMIT 500";
            break;
        case 8: // 收藏题
            sql = t4 + " WHERE id IN(SELECT questionId FROM tb_collection WHERE questionId=tb_subject4.id) ";
            break;
        case 101: // 有图
            // '%jpg%' matches jpg anywhere in img, not only at the end.
            sql = t4 + " WHERE img LIKE '%jpg%'";
            break;
        case 102: // 判断
            sql = t4 + " WHERE typeid = '1'";
            break;
        case 103: // 选择
            sql = t4 + " WHERE typeid = '2'";
            break;
        case 104: // 多选
            sql = t4 + " WHERE typeid = '3'";
            break;
        case 105: // 动图
            sql = t4 + " WHERE img LIKE '%gif%'";
            break;
        }

        Cursor cursor = executeReader(sql);
        List<Question> list = new ArrayList<Question>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Question question = new Question();
                question.setAnalysis(cursor.getString(cursor.getColumnIndex("analysis")));
                question.setAnswer(cursor.getString(cursor.getColumnIndex("answer")));
                question.setCid(cursor.getString(cursor.getColumnIndex("cid")));
                question.setErrorrate(cursor.getString(cursor.getColumnIndex("errorrate")));
                question.setId(cursor.getString(cursor.getColumnIndex("id")));
                question.setImg(cursor.getString(cursor.getColumnIndex("img")));
                question.setOptions(cursor.getString(cursor.getColumnIndex("options")));
                question.setStar(cursor.getString(cursor.getColumnIndex("star")));
                question.setSubject(cursor.getString(cursor.getColumnIndex("subject")));
                question.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                question.setTypeid(cursor.getString(cursor.getColumnIndex("typeid")));
                question.setCollection((cursor.getInt(cursor.getColumnIndex("collection")) > 0 ? true : false));
                question.setAnswer(cursor.getString(cursor.getColumnIndex("answer")));

                // Types 5, 6 and 7 blank the earlier answer here as well; every other type keeps
                // it from the respondence column.
                switch (type) {
                case 5:
                    question.setRespondence("");
                    break;
                case 6:
                    question.setRespondence("");
                    break;
                case 7:
                    question.setRespondence("");
                    break;
                default:
                    question.setRespondence(cursor.getString(cursor.getColumnIndex("respondence")));
                    break;
                }
                list.add(question);
            }
        }
        closeDB();
        return list;
    }

    // 收藏题
    public List<Question> getCollection(int type) {
        // Type 1 reads tb_subject1 and any other value reads tb_subject4, but the favourite filter
        // compares TikuId with type itself, so subject four needs type 4. Only the title of each
        // Question is filled in.
        String sql = "SELECT title FROM tb_subject" + (type == 1 ? 1 : 4) + " WHERE id IN (SELECT questionId FROM tb_collection WHERE TikuId = '" + type + "')";
        Cursor cursor = executeReader(sql);
        List<Question> list = new ArrayList<Question>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Question question = new Question();
                question.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                list.add(question);
            }
        }
        closeDB();
        return list;
    }

    // 知识点
    public List<KnowledgePoint> getPoint(String subject, String id) {
        // subject may match anywhere inside km through LIKE, while pid must match id exactly. Both
        // values pass through escape, so a quote in them cannot end the literal.
        Cursor cursor = executeReader("SELECT * FROM tb_knowledge_point WHERE km LIKE '%" + escape(subject) + "%'" + " AND pid='" + escape(id) + "'");
        List<KnowledgePoint> list = new ArrayList<KnowledgePoint>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                KnowledgePoint knowledgePoint = new KnowledgePoint();
                knowledgePoint.setId(cursor.getString(cursor.getColumnIndex("id")));
                knowledgePoint.setPid(cursor.getString(cursor.getColumnIndex("pid")));
                knowledgePoint.setName(cursor.getString(cursor.getColumnIndex("name")));
                knowledgePoint.setCx(cursor.getString(cursor.getColumnIndex("cx")));
                knowledgePoint.setIntro(cursor.getString(cursor.getColumnIndex("intro")));
                knowledgePoint.setTaxi(cursor.getString(cursor.getColumnIndex("taxi")));
                list.add(knowledgePoint);
            }
        }
        closeDB();
        return list;
    }

    // 历次成绩
    public List<TestResults> getTestResults(int tikuId) {
        // Sorted by creatTime descending, so the largest stored value comes first.
        Cursor cursor = executeReader("SELECT * FROM tb_test_results WHERE tikuId='" + tikuId + "' ORDER BY creatTime DESC");
        List<TestResults> list = new ArrayList<TestResults>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                TestResults testResults = new TestResults();
                testResults.setId(cursor.getString(cursor.getColumnIndex("id")));
                testResults.setCreatTime(cursor.getString(cursor.getColumnIndex("creatTime")));
                testResults.setTikuId(cursor.getString(cursor.getColumnIndex("TikuID")));
                testResults.setFraction(cursor.getInt(cursor.getColumnIndex("fraction")));
                testResults.setUseTime(cursor.getInt(cursor.getColumnIndex("useTime")));
                list.add(testResults);
            }
        }
        closeDB();
        return list;
    }

    // 历次成绩详情
    public List<Question> getTestResoultItem(int type, String id) {
        // Only 1 and 4 pick a table name. The table must be set before the SQL below is built,
        // because every column reference in it is prefixed with that name.
        String table = "";
        switch (type) {
        case 1:
            table = "tb_subject1";
            break;
        case 4:
            table = "tb_subject4";
            break;
        }

        // The WHERE on resoultId drops every question without an item row for this result, so the
        // list holds only the exam's own questions, with respondence taken from the item's answer.
        // DriveType is cast to an integer, so the order is numeric: 2, 9, 10 rather than the text
        // order 10, 2, 9.
        String sql = "SELECT " + table + ".*, " + "tb_test_resoult_item.answer AS respondence FROM " + table +
            " LEFT JOIN tb_test_resoult_item" + " ON " + table + ".id = " + "tb_test_resoult_item.questionId WHERE " + "tb_test_resoult_item.resoultId=" + "'" + escape(id) + "'" + " ORDER BY cast" + "(tb_test_resoult_item" + ".DriveType AS INT)";

        Cursor cursor = executeReader(sql);

        List<Question> list = new ArrayList<Question>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Unlike subject1 and subject4, the collection flag is not read here, so each
                // Question keeps whatever default the model gives it.
                Question question = new Question();
                question.setAnalysis(cursor.getString(cursor.getColumnIndex("analysis")));
                question.setAnswer(cursor.getString(cursor.getColumnIndex("answer")));
                question.setCid(cursor.getString(cursor.getColumnIndex("cid")));
                question.setErrorrate(cursor.getString(cursor.getColumnIndex("errorrate")));
                question.setId(cursor.getString(cursor.getColumnIndex("id")));
                question.setImg(cursor.getString(cursor.getColumnIndex("img")));
                question.setOptions(cursor.getString(cursor.getColumnIndex("options")));
                question.setStar(cursor.getString(cursor.getColumnIndex("star")));
                question.setSubject(cursor.getString(cursor.getColumnIndex("subject")));
                question.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                question.setTypeid(cursor.getString(cursor.getColumnIndex("typeid")));
                question.setAnswer(cursor.getString(cursor.getColumnIndex("answer")));
                question.setRespondence(cursor.getString(cursor.getColumnIndex("respondence")));
                list.add(question);
            }
        }
        closeDB();
        return list;
    }

    // 插入练习记录
    public void insertPractice(Practice practice) {
        // Argument order must match the column list one for one; the seven values are bound as
        // parameters, not joined into the SQL text.
        executeSql("INSERT INTO tb_practice (id, questionId, answer, rightAnswer, TikuId, DriveType, PCA) VALUES (?, ?, ?, ?, ?, ?, ?)", practice.getId(), practice.getQuestionId(), practice.getAnswer(), practice.getRightAnswer(), practice.getTikuId(),
                practice.getDriveType(), practice.getPca());
    }

    // 收藏题目
    public void insertCollection(Collection collection) {
        // Stores a favourite row. subject1, subject4 and getCount later see it through their
        // subqueries on questionId and TikuID.
        executeSql("INSERT INTO tb_collection (id, questionId, TikuID, DriveType, PCA) VALUES (?, ?, ?, ?, ?)", collection.getId(), collection.getQuestionId(), collection.getTikuId(), collection.getDriveType(), collection.getPca());
    }

    // 删除收藏
    public void deleteCollection(String questionId) {
        // Removes every favourite row with this questionId, whatever its TikuID, so duplicate
        // favourites all disappear together.
        executeSql("DELETE FROM tb_collection WHERE questionId = ?", questionId);
    }

    // 考试记录
    public void insertTestResults(TestResults testResults) {
        // tikuId stored here is what getTestCount and getTestResults filter on, and id is what
        // per-question items point to.
        executeSql("INSERT INTO tb_test_results (id, fraction, useTime, creatTime, tikuId, driveType) VALUES (?, ?, ?, ?, ?, ?)", testResults.getId(), testResults.getFraction(), testResults.getUseTime(), testResults.getCreatTime(), testResults.getTikuId(),
                testResults.getDriveType());
    }

    // 考试记录详情
    public void insertTestResoultItem(TestResoultItem testResoultItem) {
        // resoultId links the item to a tb_test_results id, and getTestResoultItem later filters
        // on it and orders by DriveType.
        executeSql("INSERT INTO tb_test_resoult_item (id, questionId, answer, rightAnswer, resoultId, TikuId, DriveType, PCA) VALUES (?, ?, ?, ?, ?, ?, ?, ?)", testResoultItem.getId(), testResoultItem.getQuestionId(), testResoultItem.getAnswer(), testResoultItem.getRightAnswer(),
                testResoultItem.getResoultId(), testResoultItem.getTikuId(), testResoultItem.getDriveType(), testResoultItem.getPca());
    }

    /**
     * Empties the four user-data tables, leaving the question banks, knowledge points and tb_jx as
     * they were. Afterwards getCount reports every bank question as unpractised, and the practice
     * and exam counts drop to zero.
     */
    public void clear() {
        executeSql("DELETE FROM tb_practice");
        executeSql("DELETE FROM tb_test_results");
        executeSql("DELETE FROM tb_test_resoult_item");
        executeSql("DELETE FROM tb_collection");
    }

    public List<Jx> queryJx(String key) {
        // Drops the last character before matching; for example, abc searches for ab. An empty key
        // throws StringIndexOutOfBoundsException, and a null key throws NullPointerException.
        key = key.substring(0, key.length() - 1);
        // The shortened key is escaped and matched anywhere inside PCA_Name, which is read back as
        // the Jx name.
        String sql = "SELECT id, Word, Wd, PCA_Name FROM tb_jx WHERE PCA_Name LIKE '%" + escape(key) + "%'";
        List<Jx> jxs = new ArrayList<Jx>();
        Cursor cursor = executeReader(sql);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Jx jx = new Jx();
                jx.setId(cursor.getString(cursor.getColumnIndex("id")));
                jx.setWord(cursor.getString(cursor.getColumnIndex("Word")));
                jx.setWd(cursor.getString(cursor.getColumnIndex("Wd")));
                jx.setName(cursor.getString(cursor.getColumnIndex("PCA_Name")));
                jxs.add(jx);
            }
        }
        closeDB();
        return jxs;
    }
}
