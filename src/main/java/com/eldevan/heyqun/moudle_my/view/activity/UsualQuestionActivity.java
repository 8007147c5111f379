package com.eldevan.heyqun.moudle_my.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;

import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.R;

/**
 * Frequently asked questions. Each of the twelve question views opens UsualQuestionAnswerActivity
 * with its answer text.
 */
public class UsualQuestionActivity  extends LoginRequiredActivity implements OnClickListener {
	//back btn
	@ViewInject(R.id.back)
	private View backButton;

	//booking question detail
	@ViewInject(R.id.tv_question_1)
	private View bookingQuestion;

	//the questio on the price
	@ViewInject(R.id.tv_question_2)
	private View priceQuestion;

	//the question on the equipment
	@ViewInject(R.id.tv_question_3)
	private View equipmentQuestion;

	//the question on the changing room
	@ViewInject(R.id.tv_question_4)
	private View changingRoomQuestion;

	//the question on washing after class
	@ViewInject(R.id.tv_question_5)
	private View washingQuestion;

	//the question on the meal
	@ViewInject(R.id.tv_question_6)
	private View mealQuestion;

	//the question on menstruation
	@ViewInject(R.id.tv_question_7)
	private View menstruationQuestion;

	//the question on yoga is about if the boy will attend lesson
	@ViewInject(R.id.tv_question_8)
	private View maleStudentQuestion;

	//the question on the course if is for the beginner
	@ViewInject(R.id.tv_question_9)
	private View beginnerQuestion;

	//the question on is the training is suite for you
	@ViewInject(R.id.tv_question_10)
	private View trainingSuitabilityQuestion;

	//the question on the postpartum and pregnancy courses
	@ViewInject(R.id.tv_question_11)
	private View postpartumQuestion;

	//the question on is the withdrawal process
	@ViewInject(R.id.tv_question_12)
	private View withdrawalQuestion;

	@Override
	public void onClick(View view) {
		String answer;
		// The intent is built before the switch but only started for the question cases.
		Intent intent = new Intent(UsualQuestionActivity.this,UsualQuestionAnswerActivity.class);
		switch (view.getId()){
			case R.id.back:
				finish();
				// return rather than break, so the back button never opens the answer screen.
				return ;
			case R.id.tv_question_1:
				// Answers are fixed text here, so changing a string changes what the answer screen
				// shows.
				answer = "答：在青禾的APP上，选择想参加的瑜伽课程，先预订，后上课。目前有1-10人的瑜伽小班课，和一对一的私教课程可以选择。";
				break;
			case R.id.tv_question_2:
				answer = "答：①小班课的基础价格是39元一节，一节课程是一个小时。②私教课程体验价是198元一节。③另外也可以使用月卡、年卡、次卡等套餐卡支付，套餐卡会根据不同门店特色，享受不同价格的优惠，详情可见APP具体门店。";
				break;
			case R.id.tv_question_3:
				answer = "答：您不需要额外携带什么物件。瑜伽垫，瑜伽砖都有准备，您如果对于公共的瑜伽垫不习惯，可以携带一个铺巾。您的习练服装，尽量宽松，裤子的建议是可见您腿型的，方便老师辅导动作。";
				break;
			case R.id.tv_question_4:
				answer = "答：有的，馆内有换瑜伽服的地方。";
				break;
			case R.id.tv_question_5:
				answer = "答：青禾是专业瑜伽馆，瑜伽课后半个小时内不建议洗漱。因为洗漱会让练习效果大打折扣，还会对身体造成不必要的损伤。馆里也没有提供洗漱的地方。";
				break;
			case R.id.tv_question_6:
				answer = "答：上课前半个小时不要有饱腹的状态，这样运动的时候可能影响胃；但是也不要是饿的状态，不然容易有低血糖，您可以吃一点小零食补充一下能量。";
				break;
			case R.id.tv_question_7:
				answer = "答：建议您在生理期的第三天之后再开始练习。";
				break;
			case R.id.tv_question_8:
				answer = "答：习练瑜伽不分男女，目前青禾的课堂上也有很多男生的身影，不要害羞哦。";
				break;
			case R.id.tv_question_9:
				answer = "答：对于零基础的学员，您可以选择基础入门课、哈他瑜伽、纤体塑形、肩颈理疗等一颗莲花课程。";
				break;
			case R.id.tv_question_10:
				answer = "答：大家对于瑜伽可能都会有一个误解，就是身体柔软的人才可以练习，其实不然。因为瑜伽是根据您个人的情况进行，您只要做到您自己的可能就好了，在不断习练之后，您也会有慢慢的改善。";
				break;
			case R.id.tv_question_11:
				answer = "答：目前星河门店有产后修复，有私教课程，也有小班课程。产后修复课程建议顺产的妈妈3个月以上，剖腹产6个月以上。另外，星河门店还有孕期瑜伽，孕期瑜伽建议您怀孕3个月以上。";
				break;
			case R.id.tv_question_12:
				answer = "答：一般申请提现后7个工作日到账。";
				break;
			default:
				// Returning here means answer is always assigned before it is used below, and an
				// unknown view opens nothing.
				return ;
		}
		// The "answer" key must match the one read in UsualQuestionAnswerActivity.
		intent.putExtra("answer",answer);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usual_question);
		ViewInjector.inject(this, R.id.class);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Each view registered here needs its own case in onClick, or its tap falls to default and
		// does nothing.
		backButton.setOnClickListener(this);
		bookingQuestion.setOnClickListener(this);
		priceQuestion.setOnClickListener(this);
		equipmentQuestion.setOnClickListener(this);
		changingRoomQuestion.setOnClickListener(this);
		washingQuestion.setOnClickListener(this);
		mealQuestion.setOnClickListener(this);
		menstruationQuestion.setOnClickListener(this);
		maleStudentQuestion.setOnClickListener(this);
		beginnerQuestion.setOnClickListener(this);
		trainingSuitabilityQuestion.setOnClickListener(this);
		postpartumQuestion.setOnClickListener(this);
		withdrawalQuestion.setOnClickListener(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
