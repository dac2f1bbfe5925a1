/*
 * Holds the review tags offered for one score level, plus the set of tags the user picked.
 * commentTagsIntegerList stores indexes into commentTagVos. RqSentBeanV2 picks the group at score
 * - 1 and turns each stored index into that tag's id.
 */
package cn.miritra.yctone.activity.goods.evaluate.bean;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CommentTagScoreGroupVosBean implements Serializable {
    /**
     * score : 1
     * commentTagVos : [{"id":10,"score":1,"name":"外观不佳","contentType":"11"},{"id":12,"score":1,"name":"包裹破损","contentType":"12"},{"id":14,"score":1,"name":"包装不当","contentType":"12"},{"id":16,"score":1,"name":"虚假描述","contentType":"11"},{"id":18,"score":1,"name":"与网页描述不符","contentType":"11"},{"id":20,"score":1,"name":"性价比低","contentType":"11"},{"id":22,"score":1,"name":"不推荐","contentType":"14"}]
     */
    public Set<Integer> commentTagsIntegerList = new HashSet<>();//选中标签的索引
    /**
     * Copies the selected indexes into an int array. The order follows HashSet iteration, not the
     * order of selection. An empty set gives an empty array.
     */
    public int[] getInts(){
        Integer[] array = commentTagsIntegerList.toArray(new Integer[commentTagsIntegerList.size()]);
        int[] ints = new int[commentTagsIntegerList.size()];
        for (int i = 0; i < array.length; i++) {
            ints[i] =array[i];
        }
        return ints;
    }
    public int score;
    public List<CommentTagVosBean> commentTagVos;

    public static class CommentTagVosBean implements Serializable {
        /**
         * id : 10
         * score : 1
         * name : 外观不佳
         * contentType : 11
         */

        public int id;
        public int score;
        public int selected;//是否选中 0不选中，1选中
        public String contentType;//10 普通，11,差评，12中评，13好评，13极其好评
    }
}
