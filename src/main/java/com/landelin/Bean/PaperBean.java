/*
 * Profile response whose result combines one user info block, three summary strings and four
 * lists: expectations, work experiences, education entries and projects. The experience, education
 * and project entries implement Serializable, while UserInfoBean, UserExpectBean and ResultBean do
 * not. So only those three entry types can be passed around as serialized objects. No field here
 * has a setter, and every value except the expectation salary bounds is a string.
 */
package com.landelin.Bean;

import com.landelin.Base.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

public class PaperBean extends BaseResponseBean<PaperBean.ResultBean> {

    public static class ResultBean {

        /**
         * A single object, not a list: one user info block per response.
         */
        private UserInfoBean userInfo;
        /**
         * timeToWork, nowAge and education are plain strings at the result level, kept apart from
         * the lists below.
         */
        private String timeToWork;
        private String nowAge;
        private String education;
        /**
         * Each list getter returns the stored list object itself, so changes a caller makes to it
         * change this result; a list left unset is null.
         */
        private List<UserExpectBean> userExpect;
        private List<UserExperienceBean> userExperience;
        private List<UserEducationBean> userEducation;
        /**
         * Project entries, the last of the four lists; like the others, it comes with no paging
         * fields.
         */
        private List<UserProjectBean> userProject;

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public String getTimeToWork() {
            return timeToWork;
        }

        public String getNowAge() {
            return nowAge;
        }

        public String getEducation() {
            return education;
        }

        public List<UserExpectBean> getUserExpect() {
            return userExpect;
        }

        public List<UserExperienceBean> getUserExperience() {
            return userExperience;
        }

        public List<UserEducationBean> getUserEducation() {
            return userEducation;
        }

        public List<UserProjectBean> getUserProject() {
            return userProject;
        }

        public static class UserInfoBean {

            private String name;
            private String icon;
            private String personalAdvantage;
            private String jobStatus;
            /**
             * sex and jobStatus are strings as received; this class does not map them to labels.
             */
            private String sex;

            public String getName() {
                return name;
            }

            public String getIcon() {
                return icon;
            }

            public String getPersonalAdvantage() {
                return personalAdvantage;
            }

            public String getJobStatus() {
                return jobStatus;
            }

            public String getSex() {
                return sex;
            }
        }

        public static class UserExpectBean {

            private String position;
            private String city;
            private String industry;
            /**
             * The salary bounds are the only ints in this response, so unset values read 0;
             * nothing checks that salaryMin does not exceed salaryMax.
             */
            private int salaryMin;
            private int salaryMax;

            public String getPosition() {
                return position;
            }

            public String getCity() {
                return city;
            }

            public String getIndustry() {
                return industry;
            }

            public int getSalaryMin() {
                return salaryMin;
            }

            public int getSalaryMax() {
                return salaryMax;
            }
        }

        /**
         * Serializable, so a single experience entry can be written out on its own; all of its
         * fields are strings.
         */
        public static class UserExperienceBean implements Serializable {

            /**
             * Per-entry id; the education and project entries each carry their own string id in
             * the same way.
             */
            private String id;
            private String companyName;
            private String industry;
            /**
             * Begin and end times are strings; nothing here checks that begintime comes before
             * endtime.
             */
            private String begintime;
            private String endtime;
            private String typeOfPosition;
            private String department;
            /**
             * jobContent and performance are free-text strings, held as received.
             */
            private String jobContent;
            private String performance;
            private String skillLable;

            public String getId() {
                return id;
            }

            public String getCompanyName() {
                return companyName;
            }

            public String getIndustry() {
                return industry;
            }

            public String getBegintime() {
                return begintime;
            }

            public String getEndtime() {
                return endtime;
            }

            public String getTypeOfPosition() {
                return typeOfPosition;
            }

            public String getDepartment() {
                return department;
            }

            public String getJobContent() {
                return jobContent;
            }

            public String getPerformance() {
                return performance;
            }

            public String getSkillLable() {
                return skillLable;
            }
        }

        /**
         * Serializable like the experience entries; its education string is separate from the
         * result-level education field.
         */
        public static class UserEducationBean implements Serializable {

            private String id;
            private String school;
            private String education;
            private String begintime;
            private String endtime;
            private String major;
            /**
             * Free text for this education entry, independent of the work experience list.
             */
            private String experience;

            public String getId() {
                return id;
            }

            public String getSchool() {
                return school;
            }

            public String getEducation() {
                return education;
            }

            public String getBegintime() {
                return begintime;
            }

            public String getEndtime() {
                return endtime;
            }

            public String getMajor() {
                return major;
            }

            public String getExperience() {
                return experience;
            }
        }

        /**
         * Serializable project entry; url is stored as a plain string and is not checked here.
         */
        public static class UserProjectBean implements Serializable {

            private String id;
            private String name;
            private String role;
            private String begintime;
            private String endtime;
            private String url;
            /**
             * describle and achievement are text strings that their getters return unchanged.
             */
            private String describle;
            private String achievement;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getRole() {
                return role;
            }

            public String getBegintime() {
                return begintime;
            }

            public String getEndtime() {
                return endtime;
            }

            public String getUrl() {
                return url;
            }

            public String getDescrible() {
                return describle;
            }

            public String getAchievement() {
                return achievement;
            }
        }
    }
}
