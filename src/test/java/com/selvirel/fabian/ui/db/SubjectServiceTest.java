/*
 * Checks SubjectService's queries on the bundled question bank, which holds 15 kmy questions and
 * 16 kms ones. Each test writes its own practice (Lx), exam (Ks, KsItem) and favourite
 * (Collection) rows through the service's save methods. It then compares query results as sorted
 * ID suffixes, so the order the service returns does not matter. Every helper call makes a fresh
 * SubjectService. Count maps are read by their c1 to c5 keys, and the expected values are worked
 * from the rows each test saves.
 */
package com.selvirel.fabian.ui.db;

import android.database.sqlite.SQLiteDatabase;

import com.selvirel.fabian.ui.AppTestSupport;
import com.selvirel.fabian.ui.entity.Collection;
import com.selvirel.fabian.ui.entity.Ks;
import com.selvirel.fabian.ui.entity.KsItem;
import com.selvirel.fabian.ui.entity.Lx;
import com.selvirel.fabian.ui.entity.Subject;
import com.selvirel.fabian.ui.entity.SubjectZx;
import com.selvirel.fabian.ui.utils.Util;

import org.junit.Before;
import org.junit.Test;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The question-bank rules of SubjectService, read from the bank the app copies on launch. */
public class SubjectServiceTest extends AppTestSupport {

    /**
     * Every kmy BaseID suffix in the bundled bank; type 6 of getSubject and exam("kmy") must each
     * return exactly this set.
     */
    private static final String KMY_ALL = "001 002 003 004 005 006 007 008 009 010 011 012 013 014 015";

    @Before
    public void copyBank() throws Exception {
        launchHome();
    }

    private static SubjectService db() {
        return new SubjectService();
    }

    /** Sorted BaseIDs without their bank prefix, e.g. "001 004". */
    private static String ids(List<Subject> list) {
        // substring(3) drops a three-letter bank prefix, so this suits IDs like kmy001; added rows
        // such as kmyx0 are compared whole through ids0 instead.
        return list.stream().map(s -> s.getBaseID().substring(3)).sorted().collect(Collectors.joining(" "));
    }

    private static String special(String tiku, String code) {
        return ids(db().getSubjectBySpecial(tiku, code));
    }

    /** getTestCount leaves its DB open; the app closes it after the call. */
    private static Map<String, String> testCount(String tiku) {
        SubjectService service = db();
        Map<String, String> map = service.getTestCount(tiku);
        service.closeDB();
        return map;
    }

    private static Subject find(List<Subject> list, String baseId) {
        return list.stream().filter(s -> s.getBaseID().equals(baseId)).findFirst().get();
    }

    /**
     * Records one practice answer; the bank is the ID's first three letters and the sort is "1"
     * for kmy and "4" otherwise, which the sortId filters below rely on.
     */
    private static void lx(String baseId, String baseDa, String userDa) {
        Lx lx = new Lx();
        lx.setBaseID(baseId);
        lx.setTikuID(baseId.substring(0, 3));
        lx.setSortID(baseId.startsWith("kmy") ? "1" : "4");
        lx.setDriveType("c1");
        lx.setBaseDa(baseDa);
        lx.setUserDa(userDa);
        db().saveLx(lx);
    }

    private static void ks(String id, String tiku, int fs) {
        Ks ks = new Ks();
        ks.setId(id);
        ks.setTikuID(tiku);
        ks.setFs(fs);
        ks.setCreateTime("2024-01-01 10:00:00");
        ks.setUseTime(600);
        db().saveKs(ks);
    }

    /**
     * The exam ID goes into sortID and the question's BaseID into examID; getExamNum and
     * getSubjectByExamId later find the items by the exam ID.
     */
    private static void item(String exam, String baseId, String examDa, String userDa) {
        KsItem item = new KsItem();
        item.setSortID(exam);
        item.setExamID(baseId);
        item.setTikuID(baseId.substring(0, 3));
        item.setDriveType("c1");
        item.setExamDa(examDa);
        item.setUserDa(userDa);
        db().saveKsItem(item);
    }

    private static void collect(String baseId) {
        Collection c = new Collection();
        c.setBaseID(baseId);
        c.setTikuID(baseId.substring(0, 3));
        c.setDriveType("c1");
        c.setCreateTime("2024-01-01 10:00:00");
        db().saveCollection(c);
    }

    @Test
    public void getSubjectFiltersByTypeAndSortAndCarriesAnswerAndFavourite() {
        lx("kmy001", "正确", "正确");
        lx("kmy002", "错误", "正确");
        lx("kmy009", "C", "A");
        lx("kms001", "正确", "错误");
        collect("kmy009");

        // With 001, 002 and 009 answered, type 2 gives the other twelve; type 3 gives 002 and 009,
        // whose userDa differs from baseDa, for sort "1" or none, and nothing for "4".
        assertEquals("003 004 005 006 007 008 010 011 012 013 014 015", ids(db().getSubject("kmy", "", 2)));
        assertEquals("002 009", ids(db().getSubject("kmy", null, 3)));
        assertEquals("002 009", ids(db().getSubject("kmy", "1", 3)));
        assertEquals("", ids(db().getSubject("kmy", "4", 3)));
        assertEquals("007 009 011 015", ids(db().getSubject("kmy", "", 7)));

        List<Subject> done = db().getSubject("kmy", "", 4);
        assertEquals("001 002 009", ids(done));
        // getXz carries the user's answer, A for kmy009 whose base answer is C; isCollection
        // follows the saved favourite, and an unanswered question from type 1 has a null xz.
        assertEquals("A", find(done, "kmy009").getXz());
        assertEquals("正确", find(done, "kmy002").getXz());
        assertTrue(find(done, "kmy009").isCollection());
        assertFalse(find(done, "kmy001").isCollection());
        assertNull(find(db().getSubject("kmy", "", 1), "kmy003").getXz());

        List<Subject> first = db().getSubject("kmy", "", 6);
        assertEquals(KMY_ALL, ids(first));
        boolean shuffled = false;
        // Type 6 must shuffle: one of up to 20 further draws has to differ in order from the
        // first, and twenty identical orders of 15 items would be vanishingly unlikely.
        for (int i = 0; i < 20 && !shuffled; i++) {
            shuffled = !ids0(db().getSubject("kmy", "", 6)).equals(ids0(first));
        }
        assertTrue("random order never changed", shuffled);
    }

    private static List<String> ids0(List<Subject> list) {
        return list.stream().map(Subject::getBaseID).collect(Collectors.toList());
    }

    @Test
    public void getSubjectBySpecialFollowsEachCode() {
        // Expected kms suffixes per special code; the 10x, 30x, 40x and 50x codes are
        // cross-checked below against getNumByEasy, getNumByType, getNumByTp and getNumByDa.
        String[][] expected = {
                {"101", "001 005 012"}, {"102", "003 010 014"}, {"103", "002 006 013 016"},
                {"104", "007 008"}, {"105", "004 009 011 015"},
                {"301", "001 002 003 004 005 016"}, {"302", "006 007 008 009 010 011 012"},
                {"303", "013 014 015"},
                {"401", "001 002 003 004 005 007 008 009 010 011 012 013 014 015"}, {"402", "006"},
                {"501", "011 013 015"}, {"502", "007 008 013 014 015"}, {"503", "006 009 010 013 014"},
                {"504", "012 014 015"}, {"505", "001 003 016"}, {"506", "002 004 005"},
                {"206", "002 003 004 007 009 011 012 013 014"}, {"215", "016"}};
        for (String[] e : expected) {
            assertEquals(e[0], e[1], special("kms", e[0]));
        }
        assertEquals("008", special("kmy", "402"));

        lx("kms001", "正确", "正确");
        lx("kms002", "错误", "正确");
        lx("kmy003", "正确", "正确");
        // -100 lists the kms questions that have a practice row and -101 the rest; the kmy003 row
        // stays out of both.
        assertEquals("001 002", special("kms", "-100"));
        assertEquals("003 004 005 006 007 008 009 010 011 012 013 014 015 016", special("kms", "-101"));
    }

    @Test
    public void categoryCountsAgreeWithTheirLists() {
        assertEquals(3, db().getNumByEasy("kms", 0, 2));
        assertEquals(12, db().getNumByEasy("kms", 3, 5));
        for (int rank = 2; rank <= 5; rank++) {
            // "10" + rank builds codes 102 to 105, each matched with the count for that single
            // rank.
            assertEquals(db().getSubjectBySpecial("kms", "10" + rank).size(), db().getNumByEasy("kms", rank, rank));
        }
        for (int tx = 1; tx <= 3; tx++) {
            assertEquals(db().getSubjectBySpecial("kms", "30" + tx).size(), db().getNumByType("kms", "" + tx));
        }
        int noPicture = db().getSubjectBySpecial("kms", "401").size();
        assertEquals(noPicture, db().getNumByTp("kms", null));
        assertEquals(noPicture, db().getNumByTp("kms", ""));
        assertEquals(db().getSubjectBySpecial("kms", "402").size(), db().getNumByTp("kms", "1"));
        String[] answers = {"A", "B", "C", "D", "正确", "错误"};
        for (int i = 0; i < answers.length; i++) {
            assertEquals(answers[i], db().getSubjectBySpecial("kms", "50" + (i + 1)).size(), db().getNumByDa("kms", answers[i]));
        }
        assertEquals(9, db().getNumByZx("kms", "206"));
    }

    @Test
    public void examDrawsDistinctQuestionsUpToTheBankLimit() {
        List<Subject> kmy = db().exam("kmy");
        assertEquals(KMY_ALL, ids(kmy));
        assertEquals(16, new HashSet<>(ids0(db().exam("kms"))).size());

        // The bundled bank is smaller than both limits; enlarge it so that the limits show.
        SQLiteDatabase bank = SQLiteDatabase.openDatabase(Util.DB_PATH + "db3.db", null, SQLiteDatabase.OPEN_READWRITE);
        // 90 extra rows per bank lift kmy to 105 and kms to 106, above the draws of 100 and 50
        // that the assertions expect.
        for (int i = 0; i < 90; i++) {
            for (String tiku : new String[]{"kmy", "kms"}) {
                bank.execSQL("INSERT INTO tb_subject (BaseID, TikuID, tm, da, tx) VALUES (?, ?, 'q', 'A', '2')",
                        new Object[]{tiku + "x" + i, tiku});
            }
        }
        bank.close();
        List<String> big = ids0(db().exam("kmy"));
        assertEquals(100, new HashSet<>(big).size());
        // Every drawn ID starts with kmy, so the draw keeps to the requested bank although kms
        // rows were added too.
        assertTrue(big.stream().allMatch(id -> id.startsWith("kmy")));
        assertEquals(50, new HashSet<>(ids0(db().exam("kms"))).size());
    }

    @Test
    public void practiceCountsByBankTagAndSort() {
        lx("kmy001", "正确", "正确");
        lx("kmy002", "错误", "正确");
        lx("kmy009", "C", "A");
        lx("kms001", "正确", "错误");

        Map<String, String> count = db().getCount("kmy");
        // Worked from the rows: 15 kmy questions, 3 answered and 2 of those wrong give c1 12, c2 2
        // and c3 3; getNumByLx puts the 3 answered under c1 and the 12 others under c2.
        assertEquals("12 2 3", count.get("c1") + " " + count.get("c2") + " " + count.get("c3"));
        Map<String, Integer> byLx = db().getNumByLx("kmy");
        assertEquals(3, (int) byLx.get("c1"));
        assertEquals(12, (int) byLx.get("c2"));

        // With no filter kmy has one right answer (001) and two wrong; sort "4" matches no kmy
        // row, while kms001 under -100 with sort "4" is the one wrong kms answer.
        assertEquals("1 2", lxNum("kmy", null, null));
        assertEquals("0 1", lxNum("kmy", "105", ""));
        assertEquals("1 0", lxNum("kmy", "505", null));
        assertEquals("0 1", lxNum("kmy", "201", "1"));
        assertEquals("0 0", lxNum("kmy", "201", "4"));
        assertEquals("0 1", lxNum("kms", "-100", "4"));
    }

    private static String lxNum(String tiku, String tag, String sortId) {
        Map<String, String> m = db().getLxNum(tiku, tag, sortId);
        return m.get("c1") + " " + m.get("c2");
    }

    @Test
    public void examResultsCountScoresAndReviewEachExamsOwnAnswers() {
        Map<String, String> none = testCount("kmy");
        assertEquals("0", none.get("c1"));
        assertEquals("0", none.get("c2"));
        // With no exams saved, c5 comes back as the text "null", not a null reference.
        assertEquals("null", none.get("c5"));

        ks("e1", "kmy", 95);
        ks("e2", "kmy", 80);
        ks("e3", "kms", 100);
        item("e1", "kmy001", "正确", "正确");
        item("e1", "kmy002", "错误", "正确");
        item("e1", "kmy009", "C", "");
        item("e2", "kmy002", "错误", "错误");
        item("e2", "kmy009", "C", "A");

        Map<String, String> t = testCount("kmy");
        // Only the two kmy exams count: top score 95, 2 exams, 87 where the mean is 87.5, c4 1,
        // and c5 naming e1, the exam with the top score.
        assertEquals("95 2 87 1 e1", t.get("c1") + " " + t.get("c2") + " " + t.get("c3") + " " + t.get("c4") + " " + t.get("c5"));
        Map<String, String> n = db().getExamNum("e1");
        // e1 has one right answer (001), one wrong (002) and one blank (009); the blank counts
        // under neither key.
        assertEquals("1 1", n.get("c1") + " " + n.get("c2"));

        List<Subject> e1 = db().getSubjectByExamId("kmy", "e1", false);
        assertEquals("001 002 009", ids(e1));
        assertEquals("正确", find(e1, "kmy002").getXz());
        // Each exam returns its own userDa, so kmy002 reads 正确 in e1 and 错误 in e2, and a blank
        // answer comes back as an empty string.
        assertEquals("", find(e1, "kmy009").getXz());
        List<Subject> e2 = db().getSubjectByExamId("kmy", "e2", false);
        assertEquals("002 009", ids(e2));
        assertEquals("错误", find(e2, "kmy002").getXz());
        assertEquals("A", find(e2, "kmy009").getXz());
        // With the flag true only wrong items return: e1 drops its blank 009, and e2 drops its
        // right 002.
        assertEquals("002", ids(db().getSubjectByExamId("kmy", "e1", true)));
        assertEquals("009", ids(db().getSubjectByExamId("kmy", "e2", true)));
    }

    @Test
    public void specialTreeAndAnalysisReadTheBank() {
        // The results here are sorted, but the 400 children are read in returned order, so 无图题
        // must come first.
        assertEquals("100 200 300 400 500", zx("0"));
        assertEquals("201 202 203 204 205 206 215", zx("200"));
        List<SubjectZx> pictures = db().getZxByParentID("400");
        assertEquals("无图题", pictures.get(0).getSpeName());
        assertEquals("有图题", pictures.get(1).getSpeName());

        assertEquals(1, db().getFx("kmy007").size());
        assertTrue(db().getFx("kmy007").get(0).getContent().startsWith("白色实线"));
        assertEquals(0, db().getFx("kmy003").size());
    }

    private static String zx(String parent) {
        return db().getZxByParentID(parent).stream().map(SubjectZx::getSpeID).sorted().collect(Collectors.joining(" "));
    }

    @Test
    public void favouritesAndResetsRemoveOnlyTheirRows() {
        collect("kmy009");
        collect("kms006");
        List<Subject> fav = db().getSubjectByCollection("kmy");
        assertEquals("009", ids(fav));
        assertTrue(fav.get(0).isCollection());
        // Deleting a favourite goes by BaseID and leaves the kms favourite in place.
        db().deleteCollection("kmy009");
        assertEquals("", ids(db().getSubjectByCollection("kmy")));
        assertEquals("006", ids(db().getSubjectByCollection("kms")));

        lx("kmy001", "正确", "正确");
        lx("kms001", "正确", "正确");
        // The tiku argument limits the reset to that bank; the no-argument form clears all banks.
        db().deleteAllLx("kmy");
        assertEquals("0 1", db().getCount("kmy").get("c3") + " " + db().getCount("kms").get("c3"));
        db().deleteAllLx();
        assertEquals("0", db().getCount("kms").get("c3"));

        ks("e1", "kmy", 90);
        ks("e3", "kms", 100);
        item("e1", "kmy001", "正确", "正确");
        item("e3", "kms001", "正确", "正确");
        // The kmy exam and its items go while the kms exam e3 and its item survive, until the
        // no-argument deletes remove them too.
        db().deleteAllKsItem("kmy");
        db().deleteKs("kmy");
        assertEquals("0", testCount("kmy").get("c2"));
        assertEquals("0", db().getExamNum("e1").get("c1"));
        assertEquals("1", testCount("kms").get("c2"));
        assertEquals("1", db().getExamNum("e3").get("c1"));
        db().deleteKs();
        db().deleteAllKsItem();
        assertEquals("0", testCount("kms").get("c2"));
        assertEquals("0", db().getExamNum("e3").get("c1"));
    }
}
